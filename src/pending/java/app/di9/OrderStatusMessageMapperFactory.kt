package app.di9

import app.orderdetails2.OrderStatusMessageMapper

class OrderStatusMessageMapperFactory : Function2<ni0.a_2, ki0.a_2, OrderStatusMessageMapper> {
    override fun invoke(scope: ni0.a_2, params: ki0.a_2): OrderStatusMessageMapper {
        // Builds a new OrderStatusMessageMapper on each call, ignoring scope and params.
        return OrderStatusMessageMapper()
    }
}
