package app.di9

import app.orders.timeline.OrderTimelineMapper

class OrderTimelineMapperFactory : Function2<ni0.a_2, ki0.a_2, OrderTimelineMapper> {
    override fun invoke(scope: ni0.a_2, params: ki0.a_2): OrderTimelineMapper {
        // Builds a new OrderTimelineMapper on each call, ignoring scope and params.
        return OrderTimelineMapper()
    }
}
