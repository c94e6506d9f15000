package app.listing2

import network.logging.Scope

/**
 * Holds a Koin scope.
 *
 * @property scope: the held Koin scope.
 */
data class KoinScopeProvider(
    val scope: Scope
)
