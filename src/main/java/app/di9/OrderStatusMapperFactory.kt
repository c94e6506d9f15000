/*
 * Koin factory function that builds a fresh OrderStatusMapper on every invocation, taking nothing
 * from the scope or parameters.
 */
package app.di9

import orderstatus.OrderStatusMapper

class OrderStatusMapperFactory : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, OrderStatusMapper> {
    override fun invoke(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): OrderStatusMapper {
        return OrderStatusMapper()
    }
}
