/*
 * Shows the animated checkout details only while the view state has no error. The details animate
 * in and out as the error field changes between null and non-null.
 */
package app.checkout.ui3

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.base.compose.ViewEvent
import app.ui.overlay.ViewState
import ch.ricardo.checkout.CheckoutArgs
import v1.l0_2

@Composable
fun CompletionVisibilityContent(
    uiState: State<ViewState<SelectableDates, Content, ViewEvent>>,
    args: CheckoutArgs,
    scope: l0_2,
    viewModel: CompletionViewModel
) {
    AnimatedVisibility(visible = uiState.value.error == null) {
        AnimatedDetailsContent(args, uiState, scope, viewModel)
    }
}
