package app.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import b4.e0_2
import androidx.compose.material.Colors
import c2.o1_2
import androidx.compose.material.LocalColors
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Color
import l2.x_2

val lightColors: Colors = o1_2.c(
    primary = AppColors.primary,
    primaryVariant = AppColors.primaryVariant,
    secondary = AppColors.secondary,
    secondaryVariant = AppColors.secondaryVariant,
    surface = Color.c,
    error = AppColors.error,
    onPrimary = Color.c,
    onSecondary = Color.c,
    onSurface = AppColors.surfaceDark
)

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
    onBackground = Color.c,
    onSurface = AppColors.onSurfaceDark,
    onError = Color.b,
    isLight = false
)

@Composable
fun e0_2.withEnabledColor(enabled: Boolean = true): e0_2 = when(enabled) {
    true -> copy(color = MaterialTheme.colors.e())
    false -> copy(color = MaterialTheme.colors.textColor())
}

@Composable
fun e0_2.withDisabledColor(enabled: Boolean = true): e0_2 = when(enabled) {
    true -> this
    false -> copy(color = MaterialTheme.colors.textColor())
}

@Composable
fun e0_2.withHintColor(): e0_2 = copy(color = MaterialTheme.colors.g())

@Composable
fun e0_2.withPlaceholderColor(enabled: Boolean = true): e0_2 = when(enabled) {
    true -> copy(color = MaterialTheme.colors.disabledColor())
    false -> copy(color = MaterialTheme.colors.textColor())
}

/**
 * Each helper below returns its first value when i() is true and its second otherwise, and Color.g
 * is the shared second value for several.
 */
@Composable
fun Colors.backgroundColor(): Color =
    if(i()) AppColors.errorDark else Color.g

@Composable
fun Colors.surfaceColor(): Color = if(i()) AppColors.surfaceTint else AppColors.onSurfaceDark

@Composable
fun Colors.primaryColor(): Color = if(i()) AppColors.surfaceDark else AppColors.surfaceTint

@Composable
fun Colors.secondaryColor(): Color = if(i()) AppColors.secondaryTint else AppColors.onSurfaceDark

@Composable
fun Colors.tertiaryColor(): Color = if(i()) AppColors.text else AppColors.onDark

@Composable
fun Colors.errorColor(): Color = if(i()) AppColors.errorTint else Color.g

// Same color in light and dark mode.
@Composable
fun Colors.overlayColor(): Color = if(i()) AppColors.overlay else AppColors.overlay

@Composable
fun Colors.onPrimaryColor(): Color = if(i()) AppColors.onPrimaryTint else Color.g

@Composable
fun Colors.onSecondaryColor(): Color = if(i()) AppColors.onSecondaryTint else AppColors.surfaceDark

@Composable
fun Colors.onBackgroundColor(): Color = if(i()) AppColors.onDark else AppColors.onSurfaceDark

@Composable
fun Colors.onSurfaceColor(): Color = if(i()) AppColors.onDark else AppColors.onSurfaceDark

@Composable
fun Colors.outlineColor(): Color = if(i()) AppColors.outline else Color.g

@Composable
fun Colors.dividerColor(): Color = if(i()) AppColors.divider else Color.g

@Composable
fun Colors.hintColor(): Color = if(i()) AppColors.hint else AppColors.placeholder

@Composable
fun Colors.placeholderColor(): Color = if(i()) AppColors.placeholder else Color.g

@Composable
fun Colors.iconColor(): Color = if(i()) AppColors.surfaceDark else AppColors.surfaceTint

@Composable
fun Colors.textColor(): Color = if(i()) AppColors.text else AppColors.onDark

@Composable
fun Colors.disabledColor(): Color = if(i()) AppColors.secondaryTint else AppColors.onSurfaceDark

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
    // These values apply only inside content, and each call supplies a fresh Dimensions().
    x_2.b(
        localDimensions provides Dimensions(),
        LocalContentColor b MaterialTheme.colors.iconColor(),
        LocalContentAlpha b 1f
    ) {
        content()
    }
}
