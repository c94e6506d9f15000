package app.listing2

import org.koin.core.scope.Scope

/**
 * Holds a Koin scope.
 *
 * @property scope: the held Koin scope.
 */
data class KoinScopeProvider(
    val scope: Scope
)
