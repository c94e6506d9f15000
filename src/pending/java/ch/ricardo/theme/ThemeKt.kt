/*
 * Defines light and dark Material color sets and a theme that picks between them by system night
 * mode. When enabled is false, tintTextStyle replaces a text style's color based on the current
 * theme's lightness.
 */
@file:JvmName("ThemeKt")

package ch.ricardo.theme

import android.content.res.Configuration
import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.TextStyle

/**
 * lightColors fills any role not given here with Material's light defaults, such as background.
 */
val LightColors = lightColors(
  primary = Palette.primary,
  primaryVariant = Palette.primaryVariant,
  secondary = Palette.secondary,
  secondaryVariant = Palette.secondaryVariant,
  surface = Color.White,
  error = Palette.error,
  onPrimary = Color.White,
  onSecondary = Color.White,
  onSurface = Palette.surfaceDark
)

/**
 * The Colors constructor needs every role; isLight false makes getTextColor return textOnDark.
 */
val DarkColors = Colors(
  primary = Palette.primaryVariant,
  primaryVariant = Palette.primaryVariantDark,
  secondary = Palette.secondaryVariant,
  secondaryVariant = Palette.secondaryVariantDark,
  background = Color(0xFF121212),
  surface = Palette.surfaceDark,
  error = Palette.errorDark,
  onPrimary = Palette.textOnDark,
  onSecondary = Palette.textOnDark,
  onBackground = Color.White,
  onSurface = Palette.onSurfaceDark,
  onError = Color.Black,
  isLight = false
)

/**
 * darkTheme is true only when the uiMode night bits equal UI_MODE_NIGHT_YES, so an undefined night
 * mode gives the light colors.
 */
@Composable
fun RicardoTheme(
  darkTheme: Boolean = (LocalConfiguration.current.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES,
  content: @Composable () -> Unit
) {
  MaterialTheme(
    colors = if (darkTheme) DarkColors else LightColors,
    typography = AppTypography.typography,
    content = content
  )
}

@Composable
fun TextStyle.tintTextStyle(enabled: Boolean = true) =
  when (enabled) {
    true -> this
    // Reads the nearest enclosing theme's colors.
    false -> copy(color = getTextColor(MaterialTheme.colors))
  }


@Composable
fun getTextColor(colors: Colors): Color {
  return if (colors.isLight) {
    Palette.textOnLight
  } else {
    Palette.textOnDark
  }
}
