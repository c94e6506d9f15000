/*
 * Maps each seller action to one SellingCategoryEvent and sends it to the swipe sink's trackView,
 * tagged with MySellingInteraction and Brand.Default.
 */
package app.trade.categories

import analytics.events.CategoryAnalyticsData
import analytics.events.SwipeAnalyticsSink
import app.analytics5.NamedEntry
import brand.Brand
import delivery.isPickUp

class SellingCategoryTracker(val sellingCategoryAnalytics: SwipeAnalyticsSink) : SellingCategoryActions {
    override fun receivedPayment() = track(SellingCategoryEvent.PaymentReceived)
    override fun viewSummary() = track(SellingCategoryEvent.ViewSummary)
    /**
     * The Long type is narrowed with toInt, which keeps only its low 32 bits (4294967297L becomes
     * 1). The pick-up check then chooses ItemHandedOver or ItemSentDelivery.
     */
    override fun deliverItem(type: Long) = track(if (type.toInt().isPickUp()) SellingCategoryEvent.ItemHandedOver else SellingCategoryEvent.ItemSentDelivery)
    override fun rate() = track(SellingCategoryEvent.RateBuyer)
    fun track(event: NamedEntry) {
        val data = CategoryAnalyticsData(
            label = event,
            action = BuyingInteractionType.MySellingInteraction,
            screen = Brand.Default
        )
        sellingCategoryAnalytics.trackView(data)
    }

}
