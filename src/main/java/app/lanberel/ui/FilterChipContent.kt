/*
 * Draws a chip-like block with a header row of a state icon and a label, then places the caller's
 * content below it inside the same padded column. The ViewState picks the icon and its tint. When
 * enabled is true the whole column takes clicks with a bounded ripple; otherwise the caller's
 * modifier is used unchanged and onClick is never wired up.
 */
package app.lanberel.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.theme.AppTheme
import app.theme.primaryColor
import app.theme.secondaryColor
import ch.ricardo.shared.ui.model.TextModel
import ch.ricardo.shared.ui.model.composeText
import com.qxl.Client.R

@Composable
internal fun FilterChipContent(
    modifier: Modifier = Modifier,
    enabled: Boolean = false,
    onClick: () -> Unit = {},
    state: ViewState,
    label: TextModel,
    content: @Composable () -> Unit
) {
    // Keying the remembered lambda on onClick keeps the click handler stable across recompositions
    // until a different callback is passed in; when enabled is false there is no click handling or
    // ripple at all.
    var chipModifier = when {
        enabled -> modifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = ripple(bounded = true),
            onClick = remember(onClick) { { onClick() } },
        )
        else -> modifier
    }
    // Padding is added after clickable, so the ripple and touch area cover the padded space as
    // well as the visible content.
    Column(
        modifier = chipModifier.padding(AppTheme.dimensions.spacings.medium),
    ) {
        Row(
            modifier = Modifier
                .padding(bottom = AppTheme.dimensions.spacings.small)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Each state has its own icon and tint
            val (drawable, color) = when (state) {
                ViewState.Success -> Pair(
                    R.drawable.ic_tick,
                    MaterialTheme.colors.primaryColor(),
                )
                ViewState.Edit -> Pair(
                    R.drawable.ic_edit_round,
                    MaterialTheme.colors.secondaryColor(),
                )
                ViewState.Add -> Pair(
                    R.drawable.ic_plus_round,
                    MaterialTheme.colors.secondaryColor(),
                )
                ViewState.Loading -> Pair(
                    R.drawable.ic_refresh_primary,
                    MaterialTheme.colors.secondaryColor(),
                )
                is ViewState.Error -> Pair(
                    R.drawable.ic_close_round_variant,
                    MaterialTheme.colors.error,
                )
            }
            // The tint keeps its colour but takes its alpha from LocalContentAlpha, so the icon
            // follows the surrounding content alpha; for example, under an alpha of 0.38 the icon
            // is drawn at 0.38 whatever the state colour's own alpha was.
            Icon(
                painter = painterResource(drawable),
                contentDescription = "",
                modifier = Modifier
                    .padding(end = AppTheme.dimensions.spacings.large)
                    .size(AppTheme.dimensions.sizes.iconSize),
                tint = color.copy(alpha = LocalContentAlpha.current),
            )
            // Inside the Row, fillMaxWidth makes the label take the width left after the icon and
            // its end padding.
            Text(
                text = label.composeText(),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = AppTheme.dimensions.spacings.small),
                style = MaterialTheme.typography.body1,
            )
        }
        // Caller content renders below the header row and shares the column's medium padding.
        content()
    }
}
