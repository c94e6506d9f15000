/*
 * Row content for an outlined button: an animated icon slot, an optional caption and an optional
 * count badge, vertically centered and separated by the theme's small spacing.
 */
package app.ui2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.painter.Painter
import app.theme.AppTheme
import ch.ricardo.shared.ui.model.TextModel
import ch.ricardo.shared.ui.model.composeText

@Composable
fun RowScope.OutlinedButtonContent(
    icon: Painter?,
    text: TextModel,
    badge: Int?,
    animatedIcon: MutableState<Painter?>,
    animatedText: TextModel?,
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacings.small)
    ) {
        // Visibility follows icon, but the slot draws from animatedIcon and animatedText, so the
        // painter shown comes from that state rather than from icon. animatedMessageContent
        // returns a function that is applied to this AnimatedVisibility scope.
        AnimatedVisibility(visible = icon != null) {
            animatedMessageContent(
                state = animatedIcon,
                message = animatedText
            )(this)
        }
        // The caption is left out for TextModel.Empty.
        if (text != TextModel.Empty) {
            Caption(text = text.composeText())
        }
        badge?.let { CountBadge(count = it) }
    }
}
