package app.wiring

import calsario.UriParserImpl

/**
 * No dependencies; a new UriParserImpl per invocation.
 */
internal class UriParserFactoryDefinition : Function2<org.koin.core.scope.Scope,org.koin.core.parameter.ParametersHolder,UriParserImpl> {
    override fun invoke(p1: org.koin.core.scope.Scope, p2: org.koin.core.parameter.ParametersHolder): UriParserImpl {
        return UriParserImpl()
    }
}
