package app.theme

import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Статичний CompositionLocal, початкове значення якого створює [DefaultFactory].
 */
val localDimensions = staticCompositionLocalOf(DefaultFactory(0))
