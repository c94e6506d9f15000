package app.compose.holder

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.ParametersDefinition as ParametersProvider

/**
 * Holds the provider it was created with.
 * @param scopeProvider A lambda that returns the parameters to be used.
 */
class StateHolder(scopeProvider: ParametersProvider) {
    /**
     * Nothing is cached here; callers invoke the provider each time they need the parameters.
     */
    val scopeProvider: () -> ParametersHolder = scopeProvider
}
