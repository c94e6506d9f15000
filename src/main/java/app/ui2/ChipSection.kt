package app.ui2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import app.theme.AppTheme
import ch.ricardo.shared.ui.model.TextModel
import ch.ricardo.shared.ui.model.composeText

/**
 * The slots of [ToggleChip] (written from its calls): its label, and the icon with an optional text on either side
 * of it. An icon slot shows while its current icon is non-null and draws the last non-null icon kept in its state, so
 * the icon is still there while it disappears.
 */
object ChipSection {

    @Composable
    fun Label(text: TextModel) {
        Text(text.composeText(), style = labelTextStyle())
    }

    @Composable
    fun LeadingIcon(icon: Painter?, iconState: MutableState<Painter?>, text: TextModel?) {
        IconWithText(icon, iconState, text)
    }

    @Composable
    fun TrailingIcon(icon: Painter?, iconState: MutableState<Painter?>, text: TextModel?) {
        IconWithText(icon, iconState, text)
    }

    @Composable
    private fun IconWithText(icon: Painter?, iconState: MutableState<Painter?>, text: TextModel?) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacings.small),
        ) {
            AnimatedVisibility(visible = icon != null) {
                iconState.value?.let { Icon(it, contentDescription = null, Modifier.size(AppTheme.dimensions.sizes.iconSize)) }
            }
            text?.let { Text(it.composeText(), style = labelTextStyle()) }
        }
    }
}
