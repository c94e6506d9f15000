package network.logging

import org.koin.core.scope.Scope

/**
 * Callback invoked with a [Scope].
 */
public fun interface ParameterListener {

    /**
     * As a fun interface, a lambda can implement this directly.
     */
    public fun accept(scope: Scope)
}
