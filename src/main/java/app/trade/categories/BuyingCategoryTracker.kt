/*
 * Turns each buyer action into an analytics record. Every override maps to one BuyingCategoryEvent
 * and hands it to track. track wraps the event in CategoryAnalyticsData, tagged with
 * MyBuyingInteraction and Brand.Default, and passes it to the click sink's trackView. The tracker
 * keeps no state of its own.
 */
package app.trade.categories

import analytics.events.CategoryAnalyticsData
import analytics.events.ClickAnalyticsSink
import app.analytics5.NamedEntry
import brand.Brand
import delivery.isPickUp

class BuyingCategoryTracker(val buyingCategoryAnalytics: ClickAnalyticsSink) : BuyingCategoryActions {

    override fun acceptCancellation() = track(BuyingCategoryEvent.AcceptCancellation)
    override fun payNow() = track(BuyingCategoryEvent.PayNow)
    override fun viewSummary() = track(BuyingCategoryEvent.ViewSummary)
    override fun rejectCancellation() = track(BuyingCategoryEvent.RejectCancellation)
    override fun confirmAcceptCancellation() = track(BuyingCategoryEvent.ConfirmAcceptCancellation)
    /**
     * A type for which isPickUp() is true logs ReceivedItemPickUp; any other value logs
     * ReceivedItemDelivery.
     */
    override fun receivedItem(type: Int) = track(if (type.isPickUp()) BuyingCategoryEvent.ReceivedItemPickUp else BuyingCategoryEvent.ReceivedItemDelivery)
    override fun confirmRejectCancellation() = track(BuyingCategoryEvent.ConfirmRejectCancellation)
    override fun rate() = track(BuyingCategoryEvent.RateSeller)
    override fun paidManual() = track(BuyingCategoryEvent.PaidManual)
    override fun copyListing() = track(BuyingCategoryEvent.CopyListing)
    fun track(event: NamedEntry) {
        val data = CategoryAnalyticsData(
            label = event,
            action = BuyingInteractionType.MyBuyingInteraction,
            screen = Brand.Default
        )
        buyingCategoryAnalytics.trackView(data)
    }
}
