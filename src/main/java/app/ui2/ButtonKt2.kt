/*
 * Draws a ButtonState as a filled or an outlined Material button. Both button functions follow the
 * same path: pick content padding from whether the state has an icon, derive colors from the
 * state's color with an enabled flag that is false only for Disabled, wrap onClick so it does
 * nothing while Loading, then hand the state to ButtonIconContent. That function shows a spinner
 * for Loading, a check icon for Success, and otherwise ButtonLabel, which lays out an optional
 * icon before the title text.
 */
package app.ui2

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.ProgressIndicatorDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ch.ricardo.shared.ui.model.composeText
import com.qxl.Client.R
import app.theme.disabledBorderColor
import app.theme.successColor
import app.theme.withDisabledColor
import app.theme.AppTheme

/**
 * The default color is the state's content color, dimmed through the enabled flag when the state
 * is Disabled; the outlined button overrides it with the background color so the content matches
 * its border.
 */
@Composable
fun ButtonIconContent(
    buttonState: ButtonState,
    color: Color = buttonState.color.resolve().contentColor(buttonState !is ButtonState.Disabled).value
) {
    when (buttonState) {
        is ButtonState.Loading -> CircularProgressIndicator(
            modifier = Modifier.size(AppTheme.dimensions.sizes.iconSize),
            color = color,
            strokeWidth = ProgressIndicatorDefaults.StrokeWidth
        )
        is ButtonState.Success -> Icon(
            painter = painterResource(R.drawable.ic_success_button_check),
            contentDescription = null,
            modifier = Modifier.size(AppTheme.dimensions.sizes.iconSize),
            tint = color
        )
        else -> ButtonLabel(
            buttonState = buttonState,
            color = color
        )
    }
}

/**
 * horizontalPadding is used as the minimum height and verticalPadding as the maximum width,
 * defaulting to the theme's button height and width limits; the button also fills the parent's
 * width.
 */
@Composable
fun Button(
    modifier: Modifier = Modifier,
    buttonState: ButtonState,
    horizontalPadding: Dp = AppTheme.dimensions.sizes.buttonMinHeight,
    verticalPadding: Dp = AppTheme.dimensions.sizes.buttonMaxWidth,
    shape: Shape = MaterialTheme.shapes.small,
    onClick: () -> Unit
) {
    val contentPadding = buttonState.resolveBorderStyle()
    val sizedModifier = modifier
        .fillMaxWidth()
        .sizeIn(minHeight = horizontalPadding, maxWidth = verticalPadding)
    // Success ignores the state's color and uses the theme success color; animateColorAsState
    // below fades between targets, so going from Loading to Success blends into that color instead
    // of switching at once.
    val targetColor = if (buttonState is ButtonState.Success) {
        MaterialTheme.colors.successColor()
    } else {
        buttonState.color.resolve().backgroundColor(buttonState !is ButtonState.Disabled).value
    }
    val backgroundColor by animateColorAsState(targetColor)
    val colors = ButtonDefaults.buttonColors(backgroundColor = backgroundColor)
    val enabled = buttonState !is ButtonState.Disabled
    val elevation = ButtonDefaults.elevation(defaultElevation = 0.dp, pressedElevation = 0.dp)
    // Loading does not disable the button, so it keeps its enabled colors, but this wrapper drops
    // the click; keying remember on buttonState and onClick rebuilds the wrapper whenever either
    // changes, so it never checks a stale state.
    val onButtonClick = remember(buttonState, onClick) {
        { if (buttonState !is ButtonState.Loading) onClick() }
    }

    Button(
        onClick = onButtonClick,
        modifier = sizedModifier,
        enabled = enabled,
        elevation = elevation,
        shape = shape,
        colors = colors,
        contentPadding = contentPadding
    ) {
        ButtonIconContent(buttonState = buttonState)
    }
}

/**
 * Unlike Button, the modifier has no default, the width is not filled, and the size limits always
 * come from the theme.
 */
@Composable
fun OutlinedButton(
    modifier: Modifier,
    buttonState: ButtonState,
    onClick: () -> Unit
) {
    val contentPadding = buttonState.resolveBorderStyle()
    val sizedModifier = modifier.sizeIn(
        minHeight = AppTheme.dimensions.sizes.buttonMinHeight,
        maxWidth = AppTheme.dimensions.sizes.buttonMaxWidth
    )
    val enabled = buttonState !is ButtonState.Disabled
    // An enabled button is bordered in the state's own color; a disabled one uses the theme's
    // disabled border color.
    val borderColor = if (enabled) {
        buttonState.color.resolve().backgroundColor(buttonState !is ButtonState.Disabled).value
    } else {
        MaterialTheme.colors.disabledBorderColor()
    }
    val border = BorderStroke(ButtonDefaults.OutlinedBorderSize, borderColor)
    // A white fill with the state's color as content color gives the outlined look; the same color
    // is passed to ButtonIconContent below so the spinner, check icon and label match the border.
    val colors = ButtonDefaults.outlinedButtonColors(
        backgroundColor = Color.White,
        contentColor = buttonState.color.resolve().backgroundColor(buttonState !is ButtonState.Disabled).value
    )
    val onButtonClick = remember(buttonState, onClick) {
        { if (buttonState !is ButtonState.Loading) onClick() }
    }

    OutlinedButton(
        onClick = onButtonClick,
        modifier = sizedModifier,
        enabled = enabled,
        border = border,
        colors = colors,
        contentPadding = contentPadding
    ) {
        ButtonIconContent(
            buttonState = buttonState,
            color = buttonState.color.resolve().backgroundColor(buttonState !is ButtonState.Disabled).value
        )
    }
}

@Composable
fun ButtonLabel(buttonState: ButtonState, color: Color) {
    // The icon, when the state has one, comes before the title with small spacing; the title style
    // is dimmed for Disabled through withDisabledColor.
    Row(
        horizontalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacings.small)
    ) {
        buttonState.icon?.let {
            Icon(
                painter = painterResource(it),
                contentDescription = null,
                modifier = Modifier.size(AppTheme.dimensions.sizes.iconSize),
                tint = color
            )
        }
        Text(
            text = buttonState.title.composeText(),
            color = color,
            style = MaterialTheme.typography.button.withDisabledColor(buttonState !is ButtonState.Disabled)
        )
    }
}

// States with an icon get their own padding; all others use the Material default.
@Composable
fun ButtonState.resolveBorderStyle(): PaddingValues {
    return if (icon != null) {
        PaddingValues(
            start = AppTheme.dimensions.spacings.medium,
            top = AppTheme.dimensions.spacings.small,
            end = AppTheme.dimensions.spacings.large,
            bottom = AppTheme.dimensions.spacings.small
        )
    } else {
        ButtonDefaults.ContentPadding
    }
}
