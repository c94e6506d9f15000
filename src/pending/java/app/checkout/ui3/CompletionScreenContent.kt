/*
 * Lays out the completion screen as two slots that share one view state: the main column goes in
 * the content slot and the animated checkout details go in the overlay slot. When the state holds
 * an error, the column shows its error state and the overlay animates out, because both check the
 * same error field.
 */
package app.checkout.ui3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.checkout4.TorvoTorBannerContent
import app.base.compose.ViewEvent
import app.ui.overlay.ViewState
import app.ui2.TwoSlotLayout
import androidx.compose.material.ModalBottomSheetState
import ch.ricardo.checkout.CheckoutArgs
import kotlinx.coroutines.CoroutineScope
import v1.l0_2

@Composable
fun CompletionScreenContent(
    args: CheckoutArgs,
    scope: l0_2,
    onBack: () -> Unit,
    viewModel: CompletionViewModel,
    onRetry: () -> Unit,
    uiState: State<ViewState<SelectableDates, Content, ViewEvent>>,
    coroutineScope: CoroutineScope,
    onDismiss: () -> Unit,
    banner: MutableState<TorvoTorBannerContent>,
    checkoutState: ModalBottomSheetState
) {
    // Every argument is forwarded unchanged to CompletionContent.
    TwoSlotLayout(
        content = {
            CompletionContent(
                args,
                scope,
                onBack,
                viewModel,
                onRetry,
                uiState,
                coroutineScope,
                onDismiss,
                banner,
                checkoutState
            )
        },
        overlay = { CompletionVisibilityContent(uiState, args, scope, viewModel) }
    )
}
