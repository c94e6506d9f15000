/*
 * Internal Koin factory that constructs a new ScopedHandler on each invocation, without reading
 * the scope or its parameters.
 */
package app.di9

import handler.ScopedHandler

internal class ScopedObjectFactory : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, ScopedHandler> {
    override fun invoke(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): ScopedHandler {
        return ScopedHandler()
    }
}
