package app.wiring

import delivery.DeliveryResponseMapper

/**
 * No dependencies; a new DeliveryResponseMapper per invocation.
 */
internal class DeliveryResponseMapperFactoryDefinition : Function2<org.koin.core.scope.Scope,org.koin.core.parameter.ParametersHolder,DeliveryResponseMapper> {
    override fun invoke(p1: org.koin.core.scope.Scope, p2: org.koin.core.parameter.ParametersHolder): DeliveryResponseMapper {
        return DeliveryResponseMapper()
    }
}
