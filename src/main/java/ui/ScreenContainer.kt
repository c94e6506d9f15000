package ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import ch.ricardo.shared.ui.model.resolveText
import app.ui2.ErrorStateModelContent
import app.ui.overlay.CommonViewState
import app.ui.overlay.MessageState
import app.base.compose.Consumable

@Composable
fun ScreenContainer(
    state: CommonViewState<*>,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // Content is emitted before the overlay so that the error screen draws above it.
    Surface(modifier = modifier.fillMaxSize()) {
        content()
        // Overlays the error screen on top of the content while an error is present
        state.screenOverlayError?.let { error ->
            val action = error.action
            ErrorStateModelContent(
                iconRes = error.icon,
                title = error.title,
                description = error.description,
                actionButtonRes = action?.label,
                showAction = action != null,
                onRetry = { error.action?.onAction?.invoke() },
            )
        }
    }
}

@Composable
fun SnackBar(
    model: Consumable<MessageState>?,
    snackbarHostState: SnackbarHostState,
) {
    val context = LocalContext.current
    // consume() runs inside the effect, once per model. The effect is keyed on the model, so a new message
    // restarts it and cancels a snackbar still suspended in showSnackbar. A null message shows
    // nothing.
    LaunchedEffect(model) {
        val message = model?.consume()
        if (message != null) {
            snackbarHostState.showSnackbar(message.message.resolveText(context), duration = SnackbarDuration.Long)
        }
    }
}
