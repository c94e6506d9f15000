package app.theme

import androidx.compose.runtime.Composable
import b4.e0_2
import c2.n1_2
import c2.o1_2
import c2.s1_2
import c2.t1_2
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Color
import l2.x_2

val lightColors: n1_2 = o1_2.c(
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

val darkColors: n1_2 = n1_2(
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
    true -> copy(color = o1_2.a_5.current.e())
    false -> copy(color = o1_2.a_5.current.textColor())
}

@Composable
fun e0_2.withDisabledColor(enabled: Boolean = true): e0_2 = when(enabled) {
    true -> this
    false -> copy(color = o1_2.a_5.current.textColor())
}

@Composable
fun e0_2.withHintColor(): e0_2 = copy(color = o1_2.a_5.current.g())

@Composable
fun e0_2.withPlaceholderColor(enabled: Boolean = true): e0_2 = when(enabled) {
    true -> copy(color = o1_2.a_5.current.disabledColor())
    false -> copy(color = o1_2.a_5.current.textColor())
}

/**
 * Each helper below returns its first value when i() is true and its second otherwise, and Color.g
 * is the shared second value for several.
 */
@Composable
fun n1_2.backgroundColor(): Color =
    if(i()) AppColors.errorDark else Color.g

@Composable
fun n1_2.surfaceColor(): Color = if(i()) AppColors.surfaceTint else AppColors.onSurfaceDark

@Composable
fun n1_2.primaryColor(): Color = if(i()) AppColors.surfaceDark else AppColors.surfaceTint

@Composable
fun n1_2.secondaryColor(): Color = if(i()) AppColors.secondaryTint else AppColors.onSurfaceDark

@Composable
fun n1_2.tertiaryColor(): Color = if(i()) AppColors.text else AppColors.onDark

@Composable
fun n1_2.errorColor(): Color = if(i()) AppColors.errorTint else Color.g

// Same color in light and dark mode.
@Composable
fun n1_2.overlayColor(): Color = if(i()) AppColors.overlay else AppColors.overlay

@Composable
fun n1_2.onPrimaryColor(): Color = if(i()) AppColors.onPrimaryTint else Color.g

@Composable
fun n1_2.onSecondaryColor(): Color = if(i()) AppColors.onSecondaryTint else AppColors.surfaceDark

@Composable
fun n1_2.onBackgroundColor(): Color = if(i()) AppColors.onDark else AppColors.onSurfaceDark

@Composable
fun n1_2.onSurfaceColor(): Color = if(i()) AppColors.onDark else AppColors.onSurfaceDark

@Composable
fun n1_2.outlineColor(): Color = if(i()) AppColors.outline else Color.g

@Composable
fun n1_2.dividerColor(): Color = if(i()) AppColors.divider else Color.g

@Composable
fun n1_2.hintColor(): Color = if(i()) AppColors.hint else AppColors.placeholder

@Composable
fun n1_2.placeholderColor(): Color = if(i()) AppColors.placeholder else Color.g

@Composable
fun n1_2.iconColor(): Color = if(i()) AppColors.surfaceDark else AppColors.surfaceTint

@Composable
fun n1_2.textColor(): Color = if(i()) AppColors.text else AppColors.onDark

@Composable
fun n1_2.disabledColor(): Color = if(i()) AppColors.secondaryTint else AppColors.onSurfaceDark

@Composable
fun currentContentColor(): Dimensions {
    return ThemeLocals.LocalDimensions.current
}

/**
 * iconColor() is read from o1_2.a_5 at this call site, before the new values are provided, so it
 * comes from the enclosing theme.
 */
@Composable
fun ProvideTheme(
    dark: Boolean,
    content: @Composable () -> Unit,
) {
    // These values apply only inside content, and each call supplies a fresh Dimensions().
    x_2.b(
        ThemeLocals.LocalDimensions b Dimensions(),
        t1_2.a_5 b o1_2.a_5.current.iconColor(),
        s1_2.a_5 b 1f
    ) {
        content()
    }
}
