package app.theme

import androidx.compose.runtime.Composable
import b4.e0_2
import c2.n1_2
import c2.o1_2
import c2.s1_2
import c2.t1_2
import e3.l0_2
import e3.n0_2
import l2.x_2

val lightColors: n1_2 = o1_2.c(
    primary = AppColors.primary,
    primaryVariant = AppColors.primaryVariant,
    secondary = AppColors.secondary,
    secondaryVariant = AppColors.secondaryVariant,
    surface = l0_2.c,
    error = AppColors.error,
    onPrimary = l0_2.c,
    onSecondary = l0_2.c,
    onSurface = AppColors.surfaceDark
)

val darkColors: n1_2 = n1_2(
    primary = AppColors.primaryVariant,
    primaryVariant = AppColors.outline,
    secondary = AppColors.secondaryVariant,
    secondaryVariant = AppColors.divider,
    background = n0_2.c(0xFF121212),
    surface = AppColors.surfaceDark,
    error = AppColors.errorDark,
    onPrimary = AppColors.onDark,
    onSecondary = AppColors.onDark,
    onBackground = l0_2.c,
    onSurface = AppColors.onSurfaceDark,
    onError = l0_2.b,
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
 * Each helper below returns its first value when i() is true and its second otherwise, and l0_2.g
 * is the shared second value for several.
 */
@Composable
fun n1_2.backgroundColor(): l0_2 =
    if(i()) AppColors.errorDark else l0_2.g

@Composable
fun n1_2.surfaceColor(): l0_2 = if(i()) AppColors.surfaceTint else AppColors.onSurfaceDark

@Composable
fun n1_2.primaryColor(): l0_2 = if(i()) AppColors.surfaceDark else AppColors.surfaceTint

@Composable
fun n1_2.secondaryColor(): l0_2 = if(i()) AppColors.secondaryTint else AppColors.onSurfaceDark

@Composable
fun n1_2.tertiaryColor(): l0_2 = if(i()) AppColors.text else AppColors.onDark

@Composable
fun n1_2.errorColor(): l0_2 = if(i()) AppColors.errorTint else l0_2.g

// Same color in light and dark mode.
@Composable
fun n1_2.overlayColor(): l0_2 = if(i()) AppColors.overlay else AppColors.overlay

@Composable
fun n1_2.onPrimaryColor(): l0_2 = if(i()) AppColors.onPrimaryTint else l0_2.g

@Composable
fun n1_2.onSecondaryColor(): l0_2 = if(i()) AppColors.onSecondaryTint else AppColors.surfaceDark

@Composable
fun n1_2.onBackgroundColor(): l0_2 = if(i()) AppColors.onDark else AppColors.onSurfaceDark

@Composable
fun n1_2.onSurfaceColor(): l0_2 = if(i()) AppColors.onDark else AppColors.onSurfaceDark

@Composable
fun n1_2.outlineColor(): l0_2 = if(i()) AppColors.outline else l0_2.g

@Composable
fun n1_2.dividerColor(): l0_2 = if(i()) AppColors.divider else l0_2.g

@Composable
fun n1_2.hintColor(): l0_2 = if(i()) AppColors.hint else AppColors.placeholder

@Composable
fun n1_2.placeholderColor(): l0_2 = if(i()) AppColors.placeholder else l0_2.g

@Composable
fun n1_2.iconColor(): l0_2 = if(i()) AppColors.surfaceDark else AppColors.surfaceTint

@Composable
fun n1_2.textColor(): l0_2 = if(i()) AppColors.text else AppColors.onDark

@Composable
fun n1_2.disabledColor(): l0_2 = if(i()) AppColors.secondaryTint else AppColors.onSurfaceDark

@Composable
fun currentContentColor(): Dimensions {
    return localDimensions.current
}

/**
 * iconColor() is read from o1_2.a_5 at this call site, before the new values are provided, so it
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
        t1_2.a_5 b o1_2.a_5.current.iconColor(),
        s1_2.a_5 b 1f
    ) {
        content()
    }
}
