package app.listing2

import androidx.compose.runtime.compositionLocalOf

/**
 * Composition local exposing the current [KoinScopeProvider].
 */
val LocalKoinScopeProvider = compositionLocalOf<KoinScopeProvider?> { null }
