/*
 * Shows the alert with its optional text only while the shared state holds an alert type. A null
 * state draws nothing.
 */
package app.ui2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import ch.ricardo.shared.ui.model.TextModel
import ch.ricardo.shared.ui.model.composeText
import ch.ricardo.util.ui.views.inlineMessage.InlineMessageType as AlertState

@Composable
fun AnimatedMessageContent2(
    state: MutableState<AlertState?>,
    text: TextModel?,
) {
    // Reading state.value here makes this composable recompose whenever that state changes.
    val value = state.value
    if (value != null) {
        TextWithSymbolAlert(
            alertState = value,
            text = text?.composeText(),
        )
    }
}
