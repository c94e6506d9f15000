/*
 * Builds the content lambda for an animated-visibility block: it shows a labeled icon from the
 * painter state and uses the message text as the icon's content description.
 */
package app.ui2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.painter.Painter
import ch.ricardo.shared.ui.model.TextModel
import ch.ricardo.shared.ui.model.composeText

internal fun animatedMessageContent(
    state: MutableState<Painter?>,
    message: TextModel?,
): @Composable AnimatedVisibilityScope.() -> Unit = {
    state.value?.let { icon ->
        LabeledIcon(icon = icon, contentDescription = message?.composeText())
    }
}
