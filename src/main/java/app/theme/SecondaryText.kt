package app.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.ui.graphics.Color

// Secondary text (a label beside a title, such as "(optional)"), read off the colour scheme.
val ColorScheme.secondaryText: Color
    get() = AppColors.secondaryTint
