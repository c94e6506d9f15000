/*
 * Function object that composes CheckoutPage with the article model, primary button state, pager
 * state, display flags and the click and selection callbacks captured when it was built, so the
 * page can be invoked later with only a Composer and a flags value.
 */
package app.checkout.ui3

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.checkout.ui.ArticleModel
import app.ui2.ButtonState
import ch.ricardo.checkout.CheckoutArgs

class CompletionScreenLambda(
    val checkoutArgs: CheckoutArgs,
    val articleModel: ArticleModel,
    val primaryButtonState: ButtonState,
    val showDivider: Boolean,
    val isEnabled: Boolean,
    val pagerState: PagerState,
    val showBanner: Boolean,
    val onPrimaryClick: () -> Unit,
    val onItemSelected: (app.ui2.ButtonEvent) -> Unit,
    val changedFlags: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changedFlags: Int,
    ) {
        // changed is derived from the stored changedFlags with the lowest bit set; the invoke
        // parameter changedFlags is shadowed and unused.
        CheckoutPage(
            checkoutArgs = checkoutArgs,
            articleModel = articleModel,
            primaryButtonState = primaryButtonState,
            showDivider = showDivider,
            isEnabled = isEnabled,
            pagerState = pagerState,
            showBanner = showBanner,
            onPrimaryClick = onPrimaryClick,
            onItemSelected = onItemSelected,
            composer = composer,
            changed = updateChangedFlags(this.changedFlags or 1)
        )
    }

}
