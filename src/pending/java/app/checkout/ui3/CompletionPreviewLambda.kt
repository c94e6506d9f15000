/*
 * Wraps the critical-error display as a composable with no arguments, capturing the event, the
 * Android context and the dismiss callback it needs.
 */
package app.checkout.ui3

import android.content.Context
import androidx.compose.runtime.Composable
import app.base.compose.ViewEvent

internal fun interface CompletionPreviewLambda {

    @Composable
    operator fun invoke()

}

private val completionPreviewLambda: (
    content: ViewEvent,
    context: Context,
    onDismiss: () -> Unit,
) -> CompletionPreviewLambda = { content, context, onDismiss ->
    CompletionPreviewLambda {
        ShowCriticalError(content, context, onDismiss)
    }
}
