/*
 * Builds the main checkout column: a top bar whose title and back action come from the view state,
 * followed by either an error state or the pager. Both branches read the same uiState, so a state
 * with a non-null error swaps the pager out on the next recomposition. Callbacks passed to the
 * pager are small objects bound to the view model, the coroutine scope, the banner state and the
 * sheet state.
 */
package app.checkout.ui3

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import app.checkout4.TorvoTorBannerContent
import app.checkout.ui.ErrorState
import app.base.compose.ViewEvent
import app.ui.overlay.ViewState
import app.ui2.TopBar
import androidx.compose.material.ModalBottomSheetState
import ch.ricardo.checkout.CheckoutArgs
import kotlinx.coroutines.CoroutineScope
import v1.l0_2

@Composable
internal fun CompletionContent(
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
    Column {
        // navigationBarTitle is a string resource id, which is resolved here for the current
        // configuration.
        TopBar(
            title = stringResource(uiState.value.content.navigationBarTitle),
            backButtonAction = PagerBackButtonAction(
                scope,
                coroutineScope,
                onDismiss,
                uiState
            )
        )
        if (uiState.value.error != null) {
            // An error replaces the pager with the error state
            ErrorState()
        } else {
            // The pager receives the loading value unchanged, including null.
            CheckoutPager(
                uiState.value.content,
                args,
                uiState.value.loading,
                scope,
                onBack,
                TrackChangeAddressTappedReference(viewModel),
                onRetry,
                BottomSheetTypeListener(
                    coroutineScope,
                    banner,
                    checkoutState
                )
            )
        }
    }
}
