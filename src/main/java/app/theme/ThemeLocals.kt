package app.theme

import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Статичний CompositionLocal, початкове значення якого - стандартні [Dimensions].
 */
val localDimensions = staticCompositionLocalOf { Dimensions() }
