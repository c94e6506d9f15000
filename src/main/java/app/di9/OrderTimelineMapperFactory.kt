/*
 * Supplies Koin with a new OrderTimelineMapper each time it is invoked; the scope and parameters
 * holder go unused.
 */
package app.di9

import app.orders.timeline.OrderTimelineMapper

class OrderTimelineMapperFactory : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, OrderTimelineMapper> {
    override fun invoke(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): OrderTimelineMapper {
        return OrderTimelineMapper()
    }
}
