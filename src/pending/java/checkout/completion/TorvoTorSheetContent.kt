/*
 * Content of the animated bottom bar. In Content state it renders TorvoTorPaymentScreen, using
 * onDismiss as its back action and passing the sheet state and scope through; other states render
 * nothing.
 */
package checkout.completion

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterialApi::class)
class TorvoTorSheetContent(

    private val state: ViewState,
    private val onDismiss: () -> Unit,
    private val bottomSheetState: ModalBottomSheetState,
    private val coroutineScope: CoroutineScope
) {
    val view: @Composable AnimatedVisibilityScope.() -> Unit = {
        if (state is ViewState.Content) {
            TorvoTorPaymentScreen(
                state = state,
                onBack = onDismiss,
                bottomSheetState = bottomSheetState,
                coroutineScope = coroutineScope
            )
        }
    }
}
