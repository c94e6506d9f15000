/*
 * A no-argument action whose kind chooses both the branch and the type the held object is cast to;
 * a mismatch throws ClassCastException. By kind it clears focus, runs a function, posts a
 * NavigateToTorvoTorPriceBreakdown event for a product, wraps a form input as Koin parameters, or
 * otherwise builds the starting state flow for the Qna screen.
 */
package app.banner

import androidx.compose.ui.focus.FocusManager
import ch.ricardo.shared.data.models.LegacyShippingOption
import ch.ricardo.ui.product.ProductFragment
import ch.ricardo.ui.product.composable.PriceBreakdownDialogUiModel
import components.ActionState
import form.FormInput
import kotlinx.coroutines.flow.MutableStateFlow
import app.article2.ShippingMethod
import model.toCurrencyParcel
import pricebreakdown.PriceBreakdownType
import ui.product.events.NavigateToTorvoTorPriceBreakdown
import qna.QnaUiState
import qna.QnaViewModel
import qna.TranslationState
import state.ScreenState

class DispatchAction0(val `fun`: Any, val kind: Int) : Function0<Any> {
    override operator fun invoke(): Any = when (kind) {
        0 -> (`fun` as FocusManager).clearFocus(false)
        1 -> {
            (`fun` as Function0<*>).invoke()
            Unit
        }
        2 -> {
            // Jobs are cancelled before the option lookup, so they stop even when no event is
            // posted.
            val vm = (`fun` as ProductFragment).viewModel
            vm.cancelJobs()
            // First shipping option whose method is known and is not a pickup
            val option = (vm.reportOfferPath().shippingOptions as Iterable<*>).firstOrNull {
                val method = com.lansano.otpublishers.headless.Internal.Helper.j_2.d((it as LegacyShippingOption).type)
                method != ShippingMethod.PICKUP && method != null
            } as LegacyShippingOption?
            if (option != null) {
                val state = vm.currentUiState()
                // The event is posted only when a matching option, a current UI state and a
                // buy-now state all exist; otherwise the branch does nothing.
                if (state != null) {
                    val buyNowState = state.buyNowState
                    if (buyNowState != null) {
                        // A missing fee is passed on as null rather than stopping the event.
                        vm.uiEvents.post(
                            NavigateToTorvoTorPriceBreakdown(
                                PriceBreakdownDialogUiModel(
                                    PriceBreakdownType.BUY_NOW,
                                    true,
                                    toCurrencyParcel(buyNowState.buyNowPrice),
                                    buyNowState.torvoTorFee?.let { toCurrencyParcel(it) },
                                    option,
                                )
                            )
                        )
                    }
                }
            }
            Unit
        }
        3 -> org.koin.core.parameter.parametersOf(`fun` as FormInput)
        else -> {
            val viewModel = `fun` as QnaViewModel
            val articleId = viewModel.articleIdProvider.get()
            // The article id is kept only while the questions are loading; otherwise the state
            // gets null.
            val visibleArticleId = if (viewModel.isQnaLoading.value) articleId else null
            val actionState = ActionState.None
            // Translation starts as Translated when showTranslate is true, else as Original(0).
            val translationState = if (!viewModel.showTranslate.value) TranslationState.Original(0) else TranslationState.Translated
            val uiState = QnaUiState(true, visibleArticleId, actionState, translationState, 98)
            MutableStateFlow(ScreenState(uiState, null))
        }
    }
}
