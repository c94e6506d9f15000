/*
 * Renders the checkout page from the current view state's content. It turns the nullable loading
 * field into a Boolean and routes the page's two actions to the view model.
 */
package app.checkout.ui3

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.base.compose.ViewEvent
import app.ui.overlay.ViewState
import ch.ricardo.checkout.CheckoutArgs
import v1.l0_2

@Composable
internal fun AnimatedVisibilityScope.AnimatedDetailsContent(
    args: CheckoutArgs,
    uiState: State<ViewState<SelectableDates, Content, ViewEvent>>,
    scope: l0_2,
    viewModel: CompletionViewModel
) {
    // Reading uiState.value here subscribes this composable, so every new state recomposes the
    // page.
    with(uiState.value.content) {
        CheckoutPage(
            args,
            articleModel,
            primaryCtaState,
            uiState.value.loading != null,
            submittingRequest,
            scope,
            torvoTorEligible,
            { viewModel.completePurchase() },
            { viewModel.showOrHideTransactionFees() }
        )
    }
}
