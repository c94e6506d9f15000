/*
 * Wraps a Koin scope so it can be passed as one value.
 */
package app.common2

import org.koin.core.scope.Scope

data class KoinScopeProvider (
    val scope: Scope
)
