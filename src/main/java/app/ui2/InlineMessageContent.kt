/*
 * Fades an alert in and out. If value is non-null but state holds null, the animated area shows
 * and stays empty.
 */
package app.ui2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import ch.ricardo.shared.ui.model.TextModel
import ch.ricardo.util.ui.views.inlineMessage.InlineMessageType as AlertState

@Composable
fun InlineMessageContent(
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
