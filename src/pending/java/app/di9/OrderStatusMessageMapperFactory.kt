/*
 * Internal Koin factory that returns a newly built OrderStatusMessageMapper on each call, without
 * consulting the scope or the parameters.
 */
package app.di9

import app.orderdetails2.OrderStatusMessageMapper

internal class OrderStatusMessageMapperFactory : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, OrderStatusMessageMapper> {
    override fun invoke(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): OrderStatusMessageMapper {
        return OrderStatusMessageMapper()
    }
}
