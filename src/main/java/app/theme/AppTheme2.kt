/*
 * Builds the app's light and dark Material palettes and adds theme helpers to Compose. Each helper
 * reads the current MaterialTheme colors when it composes and picks an AppColors value from
 * isLight. The TextStyle extensions feed those picks into copies of a style, so their result
 * depends on the MaterialTheme that encloses the caller. ProvideTheme sets the dimensions, content
 * color and content alpha that its content reads.
 */
package app.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.text.TextStyle
import androidx.compose.material.Colors
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.ui.graphics.Color

/**
 * The library's lightColors supplies its light defaults for every slot not passed here, such as
 * background and onError, and sets isLight to true; the full package name is needed because this
 * value has the same name.
 */
val lightColors: Colors = androidx.compose.material.lightColors(
    primary = AppColors.primary,
    primaryVariant = AppColors.primaryVariant,
    secondary = AppColors.secondary,
    secondaryVariant = AppColors.secondaryVariant,
    surface = Color.White,
    error = AppColors.error,
    onPrimary = Color.White,
    onSecondary = Color.White,
    onSurface = AppColors.surfaceDark
)

/**
 * Calling the Colors constructor gives no defaults, so every slot is set here; isLight = false
 * makes each helper below return its second value.
 */
val darkColors: Colors = Colors(
    primary = AppColors.primaryVariant,
    primaryVariant = AppColors.outline,
    secondary = AppColors.secondaryVariant,
    secondaryVariant = AppColors.divider,
    background = Color(0xFF121212),
    surface = AppColors.surfaceDark,
    error = AppColors.errorDark,
    onPrimary = AppColors.onDark,
    onSecondary = AppColors.onDark,
    onBackground = Color.White,
    onSurface = AppColors.onSurfaceDark,
    onError = Color.Black,
    isLight = false
)

@Composable
fun TextStyle.withEnabledColor(enabled: Boolean = true): TextStyle = when(enabled) {
    true -> copy(color = MaterialTheme.colors.primary)
    false -> copy(color = MaterialTheme.colors.textColor())
}

@Composable
fun TextStyle.withDisabledColor(enabled: Boolean = true): TextStyle = when(enabled) {
    true -> this
    false -> copy(color = MaterialTheme.colors.textColor())
}

@Composable
fun TextStyle.withHintColor(): TextStyle = copy(color = MaterialTheme.colors.secondaryVariant)

@Composable
fun TextStyle.withPlaceholderColor(enabled: Boolean = true): TextStyle = when(enabled) {
    true -> copy(color = MaterialTheme.colors.disabledColor())
    false -> copy(color = MaterialTheme.colors.textColor())
}

/**
 * Each helper below returns its first value when isLight is true and its second otherwise, and Color.Unspecified
 * is the shared second value for several.
 */
@Composable
fun Colors.backgroundColor(): Color =
    if(isLight) AppColors.errorDark else Color.Unspecified

@Composable
fun Colors.surfaceColor(): Color = if(isLight) AppColors.surfaceTint else AppColors.onSurfaceDark

@Composable
fun Colors.primaryColor(): Color = if(isLight) AppColors.surfaceDark else AppColors.surfaceTint

@Composable
fun Colors.secondaryColor(): Color = if(isLight) AppColors.secondaryTint else AppColors.onSurfaceDark

@Composable
fun Colors.tertiaryColor(): Color = if(isLight) AppColors.text else AppColors.onDark

/**
 * In the dark theme this returns Color.Unspecified, which Compose treats as no color set, so the
 * caller's own color or a default applies.
 */
@Composable
fun Colors.errorColor(): Color = if(isLight) AppColors.errorTint else Color.Unspecified

// Same color in light and dark mode.
@Composable
fun Colors.overlayColor(): Color = if(isLight) AppColors.overlay else AppColors.overlay

@Composable
fun Colors.onPrimaryColor(): Color = if(isLight) AppColors.onPrimaryTint else Color.Unspecified

@Composable
fun Colors.onSecondaryColor(): Color = if(isLight) AppColors.onSecondaryTint else AppColors.surfaceDark

@Composable
fun Colors.onBackgroundColor(): Color = if(isLight) AppColors.onDark else AppColors.onSurfaceDark

@Composable
fun Colors.onSurfaceColor(): Color = if(isLight) AppColors.onDark else AppColors.onSurfaceDark

@Composable
fun Colors.outlineColor(): Color = if(isLight) AppColors.outline else Color.Unspecified

@Composable
fun Colors.dividerColor(): Color = if(isLight) AppColors.divider else Color.Unspecified

@Composable
fun Colors.hintColor(): Color = if(isLight) AppColors.hint else AppColors.placeholder

@Composable
fun Colors.placeholderColor(): Color = if(isLight) AppColors.placeholder else Color.Unspecified

@Composable
fun Colors.iconColor(): Color = if(isLight) AppColors.surfaceDark else AppColors.surfaceTint

@Composable
fun Colors.textColor(): Color = if(isLight) AppColors.text else AppColors.onDark

@Composable
fun Colors.disabledColor(): Color = if(isLight) AppColors.secondaryTint else AppColors.onSurfaceDark

// The background of a disabled button (InputStyle, PrimaryButton).
@Composable
fun Colors.disabledButtonBackground(): Color = if(isLight) AppColors.grayLighter else AppColors.grayDark

// The border of a disabled outlined button: the same colour as a disabled button's background.
@Composable
fun Colors.disabledBorderColor(): Color = disabledButtonBackground()

// The background of a button that has succeeded (ButtonState.Success).
@Composable
fun Colors.successColor(): Color = AppColors.green

/**
 * Returns the Dimensions value from localDimensions, which ProvideTheme sets; outside ProvideTheme
 * the result is whatever localDimensions gives by default.
 */
@Composable
fun currentContentColor(): Dimensions {
    return localDimensions.current
}

/**
 * iconColor() is read from LocalColors at this call site, before the new values are provided, so it
 * comes from the enclosing theme.
 */
@Composable
fun ProvideTheme(
    darkTheme: Boolean = false,
    content: @Composable () -> Unit,
) {
    // Each time this composes it provides a new Dimensions(), and the content alpha of 1f draws
    // content at full opacity whatever alpha an outer component had set.
    CompositionLocalProvider(
        localDimensions provides Dimensions(),
        LocalContentColor provides MaterialTheme.colors.iconColor(),
        LocalContentAlpha provides 1f
    ) {
        content()
    }
}
