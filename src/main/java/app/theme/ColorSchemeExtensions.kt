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

// The secondary (de-emphasised) text colour, on the Material 2 colours and the Material 3 scheme.
val androidx.compose.material.Colors.secondaryText: Color
    get() = AppColors.secondaryTint
val ColorScheme.secondaryText: Color
    get() = AppColors.secondaryTint
val ColorScheme.textSecondary: Color
    get() = AppColors.secondaryTint

// A card's background (the scheme's surfaceVariant) and the caption header on it (onSurfaceVariant).
val CardBackground: Color = AppColors.grayLightest
val androidx.compose.material.Colors.headerTextColor: Color
    get() = AppColors.grayDark
// The circle behind an icon: the same surfaceVariant as a card.
val androidx.compose.material.Colors.iconBackground: Color
    get() = AppColors.grayLightest
// The default and the low-emphasis text colours, by the names the AI selling screens use.
val textDefault: Color = AppColors.text
val textLowlight: Color = AppColors.secondaryTint
