package app.di9

import orderstatus.OrderStatusMapper

class OrderStatusMapperFactory : Function2<ni0.a_2, ki0.a_2, OrderStatusMapper> {
    override fun invoke(scope: ni0.a_2, params: ki0.a_2): OrderStatusMapper {
        // Builds a new OrderStatusMapper on each call, ignoring scope and params.
        return OrderStatusMapper()
    }
}
