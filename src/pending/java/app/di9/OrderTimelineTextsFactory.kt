package app.di9

import app.timeline.OrderTimelineTexts

class OrderTimelineTextsFactory : Function2<ni0.a_2, ki0.a_2, OrderTimelineTexts> {
    override fun invoke(scope: ni0.a_2, params: ki0.a_2): OrderTimelineTexts {
        // Builds a new OrderTimelineTexts on each call, ignoring scope and params.
        return OrderTimelineTexts()
    }
}
