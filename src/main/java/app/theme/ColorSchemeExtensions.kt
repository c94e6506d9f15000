package app.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

// The app's banner and icon colours, read off the colour scheme as the banners do.
fun ColorScheme.surface(): Color = AppColors.surfaceTint
fun ColorScheme.success(): Color = AppColors.greenLight
fun ColorScheme.warning(): Color = AppColors.amber
fun ColorScheme.outline(): Color = AppColors.outline
fun ColorScheme.iconTint(): Color = AppColors.nearBlack

// The banners' shape: corners rounded by 8.
val spacer8: Shape = Defaults.sizedSpacer

// The primary text colour on the Material 2 colours.
val androidx.compose.material.Colors.textPrimary: Color
    get() = AppColors.text
