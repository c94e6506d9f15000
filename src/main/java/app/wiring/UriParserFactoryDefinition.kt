/*
 * Returns a new calsario UriParserImpl on every Koin invocation, without resolving anything from
 * the scope.
 */
package app.wiring

import calsario.UriParserImpl

internal class UriParserFactoryDefinition : Function2<org.koin.core.scope.Scope,org.koin.core.parameter.ParametersHolder,UriParserImpl> {
    override fun invoke(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): UriParserImpl {
        return UriParserImpl()
    }
}
