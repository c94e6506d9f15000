package app.wiring

import delivery.DeliveryResponseMapper

/**
 * No dependencies; a new DeliveryResponseMapper per invocation.
 */
internal class DeliveryResponseMapperFactoryDefinition : Function2<ni0.a_2,ki0.a_2,DeliveryResponseMapper> {
    override fun invoke(p1: ni0.a_2, p2: ki0.a_2): DeliveryResponseMapper {
        return DeliveryResponseMapper()
    }
}
