/*
 * Renders a full-width status card built entirely from resource IDs. A header row holds an icon
 * and title on the left and a close button on the right. Below it come a description and a single
 * secondary-styled action button. The Surface colour comes from the Material 3 colour scheme,
 * while the text styles come from the app's own typography. Both callbacks default to no-ops, so
 * the card can be shown without any handlers.
 */
package app.ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import ch.ricardo.shared.ui.model.TextModel
import androidx.compose.material3.MaterialTheme
import app.theme.AppTheme
import app.theme.Defaults
import app.theme.typography as AppTypography
import app.ui2.Button
import app.ui2.ButtonState
import app.ui2.InputStyle
import ch.ricardo.shared.ui.model.ofText

/**
 * All four IDs must point to existing resources, because they are resolved on every composition
 * through painterResource and stringResource.
 */
@Composable
fun StatusScreen(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int,
    @StringRes titleRes: Int,
    @StringRes descriptionRes: Int,
    @StringRes actionRes: Int,
    onActionClick: () -> Unit = {},
    onCloseClick: () -> Unit = {}
) {
    // Defaults.spacer10() supplies the card's shape and the theme surface colour fills it.
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = Defaults.spacer10(),
        color = MaterialTheme.colorScheme.surface,
    ) {
        // The medium padding insets everything inside the card from its edge.
        Column(
            modifier = Modifier.padding(AppTheme.dimensions.spacings.medium),
        ) {
            // Header: icon and title on the left, close button on the right
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Icon and title are separated twice over: by the xxSmall spacing and by the
                // title's own extraSmall horizontal padding.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacings.xxSmall),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Color.Unspecified draws the drawable with its own colours instead of tinting
                    // it with the content colour. It has no content description, so it is treated
                    // as decorative.
                    Icon(
                        painter = painterResource(iconRes),
                        contentDescription = null,
                        modifier = Modifier.size(AppTheme.dimensions.sizes.iconSize),
                        tint = Color.Unspecified,
                    )
                    // The title is resolved from titleRes and uses the app's h6 style, not a
                    // Material 3 style.
                    Text(
                        text = stringResource(titleRes),
                        modifier = Modifier.padding(horizontal = AppTheme.dimensions.spacings.extraSmall),
                        style = AppTypography.h6,
                    )
                }
                // The close button is sized the same as the leading icon, which keeps both ends of
                // the header visually aligned.
                IconButton(
                    onClick = onCloseClick,
                    modifier = Modifier.size(AppTheme.dimensions.sizes.iconSize),
                ) {
                    // The close icon has no content description.
                    Icon(Icons.Filled.Close, contentDescription = null)
                }
            }
            // Unequal top and bottom padding spaces the description closely under the header and
            // further from the action button.
            Text(
                text = stringResource(descriptionRes),
                modifier = Modifier.padding(
                    top = AppTheme.dimensions.spacings.small,
                    bottom = AppTheme.dimensions.spacings.extraLarge,
                ),
                style = AppTypography.body2,
            )
            // The string is wrapped with ofText to fit ButtonState.Enabled's title. The button is
            // always shown in the enabled state with the Secondary style.
            Button(
                buttonState = ButtonState.Enabled(
                    title = stringResource(actionRes).ofText(),
                    color = InputStyle.Secondary,
                ),
                onClick = onActionClick,
            )
        }
    }
}
