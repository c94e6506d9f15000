/*
 * Composition local for the Koin scope holder; reading it without a provided value throws
 * IllegalStateException.
 */
package app.common2

import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.structuralEqualityPolicy

object DefaultStores {
    val defaultStore = compositionLocalOf<KoinScopeProvider>(structuralEqualityPolicy()) { throw IllegalStateException() }
}
