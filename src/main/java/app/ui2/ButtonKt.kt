/*
 * Draws the app's filled, outlined and circular buttons on top of Material buttons.
 * drawClickableButton and drawOutlinedButton both delegate their inside to drawButtonContent,
 * which picks a spinner, an icon with text, or text alone. Both also switch to the theme's wider
 * paddings only when an icon is given. drawIconFab instead animates between a spinner and an icon
 * through AnimatedContentItem. Disabled looks come from the theme helpers
 * disabledButtonBackground, disabledBorderColor and withDisabledColor.
 */
package app.ui2

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import app.theme.disabledButtonBackground
import app.theme.disabledBorderColor
import app.theme.withDisabledColor
import app.theme.AppTheme

/**
 * The first matching case wins, so loading hides both icon and text even when an icon is given.
 * Here color matters only through the iconColor default, contentColorFor(color), which makes the
 * content contrast with a filled background of that colour.
 */
@Composable
fun drawButtonContent(
    text: String,
    enabled: Boolean,
    loading: Boolean,
    color: Color,
    iconColor: Color = contentColorFor(color),
    icon: Painter?
) {
    // While loading only the progress indicator is shown, without the text.
    when {
        loading ->
            CircularProgressIndicator(
                modifier = Modifier.size(AppTheme.dimensions.sizes.iconSize),
                color = iconColor,
                strokeWidth = 1.dp
            )

        // With an icon, the icon and label sit in a row 8dp apart and are centred vertically.
        icon != null ->
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = icon,
                    contentDescription = null,
                    modifier = Modifier.size(AppTheme.dimensions.sizes.iconSize),
                    tint = iconColor
                )
                // withDisabledColor gets enabled, so only the label style is adjusted for the
                // disabled state; the icon keeps iconColor either way.
                Text(
                    text = text,
                    style = MaterialTheme.typography.button.copy(color = iconColor).withDisabledColor(enabled)
                )
            }

        else ->
            Text(
                text = text,
                style = MaterialTheme.typography.button.copy(color = iconColor).withDisabledColor(enabled)
            )
    }
}

/**
 * Filled button with no elevation in either state. Only enabled disables it; loading swaps the
 * content for a spinner but clicks still go through. A null onClick leaves the button looking
 * enabled while clicks do nothing.
 */
@Composable
fun drawClickableButton(
    modifier: Modifier = Modifier,
    text: String = "",
    color: Color = MaterialTheme.colors.primary,
    icon: Painter? = null,
    enabled: Boolean = true,
    loading: Boolean = false,
    onClick: (() -> Unit)? = null
) {
    // Icon buttons take the theme's start, end and vertical paddings; text-only buttons keep
    // Material's default content padding.
    val contentPadding = if (icon != null) {
        PaddingValues(
            start = AppTheme.dimensions.paddings.buttonStart,
            top = AppTheme.dimensions.paddings.buttonVertical,
            end = AppTheme.dimensions.paddings.buttonEnd,
            bottom = AppTheme.dimensions.paddings.buttonVertical
        )
    } else {
        ButtonDefaults.ContentPadding
    }

    // fillMaxWidth comes before padding, so the top and end margins are taken out of the full
    // width rather than added beyond it. The caller's modifier runs first.
    val buttonModifier = modifier
        .fillMaxWidth()
        .padding(
            top = AppTheme.dimensions.paddings.buttonTopMargin,
            end = AppTheme.dimensions.paddings.buttonEndMargin
        )

    // Read from the composable theme colours here; the button shows it as the background whenever
    // enabled is false.
    val disabledColor = MaterialTheme.colors.disabledButtonBackground()

    Button(
        onClick = { onClick?.invoke() },
        modifier = buttonModifier,
        enabled = enabled,
        elevation = ButtonDefaults.elevation(defaultElevation = 0.dp, pressedElevation = 0.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = color,
            disabledBackgroundColor = disabledColor
        ),
        contentPadding = contentPadding
    ) {
        // No iconColor is passed, so the label, icon and spinner colour is contentColorFor(color).
        drawButtonContent(
            text = text,
            enabled = enabled,
            loading = loading,
            color = color,
            icon = icon
        )
    }
}

/**
 * Circular 56dp button holding a single icon. contentColor defaults from color and serves both as
 * the button's content colour and as the icon tint.
 */
@Composable
fun drawIconFab(
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colors.primary,
    contentColor: Color = contentColorFor(color),
    iconRes: Int,
    contentDescription: String? = null,
    enabled: Boolean,
    loading: Boolean = false,
    onClick: () -> Unit
) {
    Button(
        onClick = { onClick() },
        modifier = modifier.size(56.dp),
        enabled = enabled,
        shape = CircleShape,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = color,
            contentColor = contentColor
        )
    ) {
        // AnimatedContent keys on loading, so each flip animates between the spinner and the icon.
        // During the transition, the outgoing and incoming contents each receive their own
        // isLoading value.
        AnimatedContent(targetState = loading) { isLoading ->
            AnimatedContentItem(iconRes, contentDescription, contentColor, isLoading)
        }
    }
}

/**
 * Outlined counterpart with a transparent fill. Unlike drawClickableButton, modifier and onClick
 * are required and text has no default.
 */
@Composable
fun drawOutlinedButton(
    modifier: Modifier,
    text: String,
    color: Color = MaterialTheme.colors.primary,
    icon: Painter? = null,
    enabled: Boolean = true,
    loading: Boolean = false,
    onClick: () -> Unit
) {
    val contentPadding = if (icon != null) {
        PaddingValues(
            start = AppTheme.dimensions.paddings.buttonStart,
            top = AppTheme.dimensions.paddings.buttonVertical,
            end = AppTheme.dimensions.paddings.buttonEnd,
            bottom = AppTheme.dimensions.paddings.buttonVertical
        )
    } else {
        ButtonDefaults.ContentPadding
    }

    // There is no fillMaxWidth here, so the button wraps its content unless the caller's modifier
    // sizes it.
    val buttonModifier = modifier.padding(
        top = AppTheme.dimensions.paddings.buttonTopMargin,
        end = AppTheme.dimensions.paddings.buttonEndMargin
    )

    // The outline follows color while enabled; with enabled = false it switches to the theme's
    // disabledBorderColor().
    val borderColor = if (enabled) color else MaterialTheme.colors.disabledBorderColor()

    OutlinedButton(
        onClick = { onClick() },
        modifier = buttonModifier,
        enabled = enabled,
        border = BorderStroke(
            width = ButtonDefaults.OutlinedBorderSize,
            color = borderColor
        ),
        colors = ButtonDefaults.outlinedButtonColors(
            backgroundColor = androidx.compose.ui.graphics.Color.Transparent,
            contentColor = color
        ),
        contentPadding = contentPadding
    ) {
        // The explicit iconColor makes the label, icon or spinner match the outline colour. `color`
        // passed here then has no visible effect.
        drawButtonContent(
            text = text,
            enabled = enabled,
            loading = loading,
            color = MaterialTheme.colors.surface,
            iconColor = color,
            icon = icon
        )
    }
}
