/*
 * Models a payment screen as either Content, which carries success, loading, article and
 * call-to-action data, or Error, which carries a retry action and an ErrorState. Both expose a
 * title resource and a close action.
 */
package article.compose

import androidx.compose.runtime.Composable
import app.checkout.ArticleCardModel
import app.ui2.ErrorState

sealed interface PaymentScreenState {
    val navigationBarTitle: Int
    val closeFeature: () -> Unit

    /**
     * Every field has a default, so Content() builds an empty screen.
     */
    data class Content(
        override val navigationBarTitle: Int = 0,
        val showConfetti: Boolean = false,
        val successMessage: SuccessMessageModel? = null,
        val loading: ButtonStyle? = null,
        val articleCardModel: ArticleCardModel = ArticleCardModel(),
        override val closeFeature: () -> Unit = {},
        val primaryCta: CtaModel = CtaModel(),
        val secondaryCta: CtaModel = CtaModel(),
        val content: @Composable () -> Unit = {}
    ) : PaymentScreenState

    data class Error(
        override val navigationBarTitle: Int,
        val retry: () -> Unit,
        override val closeFeature: () -> Unit,
        val errorState: ErrorState
    ) : PaymentScreenState
}
