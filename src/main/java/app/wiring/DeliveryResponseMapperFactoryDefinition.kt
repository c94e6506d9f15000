/*
 * Produces a new DeliveryResponseMapper per Koin invocation; the mapper needs no constructor
 * arguments, so the scope is not consulted.
 */
package app.wiring

import delivery.DeliveryResponseMapper

internal class DeliveryResponseMapperFactoryDefinition : Function2<org.koin.core.scope.Scope,org.koin.core.parameter.ParametersHolder,DeliveryResponseMapper> {
    override fun invoke(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): DeliveryResponseMapper {
        return DeliveryResponseMapper()
    }
}
