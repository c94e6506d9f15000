/*
 * Builds the screen's bottom bar. When the view state is Content and isVisible is false, it slides
 * TorvoTorSheetContent in from below; in any other case the bar is hidden.
 */
package checkout.completion

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterialApi::class)
class AnimatedSheetContent(

    private val state: ViewState,

    private val isVisible: Boolean,

    private val onDismiss: () -> Unit,

    private val bottomSheetState: ModalBottomSheetState,

    private val coroutineScope: CoroutineScope

) {
    val view: @Composable () -> Unit = {
        AnimatedVisibility(
            visible = state is ViewState.Content && !isVisible,
            enter = slideInVertically(initialOffsetY = { it }),
            content = TorvoTorSheetContent(
                state, onDismiss, bottomSheetState, coroutineScope
            ).view
        )
    }
}
