/*
 * Fades an inline alert in and out. Visibility follows the passed value, while the content inside
 * reads the alert type from state.
 */
package app.ui2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import ch.ricardo.shared.ui.model.TextModel
import ch.ricardo.util.ui.views.inlineMessage.InlineMessageType as AlertState

@Composable
fun InlineMessageBox(
    value: AlertState?,
    state: MutableState<AlertState?>,
    text: TextModel?,
) {
    AnimatedVisibility(
        visible = value != null,
    ) {
        AnimatedMessageContent2(state, text)
    }
}
