/*
 * Assembles the full screen as a Scaffold with three parts: a close-icon top bar that calls
 * onClose, an animated bottom bar showing the payment sheet in Content state, and a body chosen by
 * state. The bottom bar and body receive the same state field, so they always render from the same
 * ViewState.
 */
package checkout.completion

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.torvotor.TorvoTorConfig
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterialApi::class)
class TorvoTorScreenContent(

    private val onDismiss: () -> Unit,

    private val state: ViewState,

    private val isVisible: Boolean,

    private val onClose: () -> Unit,

    private val bottomSheetState: ModalBottomSheetState,

    private val coroutineScope: CoroutineScope,

    private val presenter: CompletionPresenter,

    private val onConfigChange: (TorvoTorConfig) -> Unit,

    private val onRetry: () -> Unit

) {
    val view: @Composable () -> Unit = {
        Scaffold(

            modifier = Modifier.fillMaxSize(),

            topBar = DialogActionContent(onClose, 0).view,

            bottomBar = AnimatedSheetContent(state, isVisible, onDismiss, bottomSheetState, coroutineScope).view,

            content = ScaffoldPaddedContent(

                state = state,
                presenter = presenter,
                onConfigChange = onConfigChange,
                onRetry = onRetry

            ).view
        )
    }
}
