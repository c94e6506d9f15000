package app.selling.analytics

import analytics.events.SwipeAnalyticsSink

class ListingFlowAnalytics(private val sellingCategoryAnalytics: SwipeAnalyticsSink) :
    ListingFlowTracker {


    /**
     * Only the start of the flow goes through trackView. Other steps, such as the tips
     * screen, use plain trackEvent.
     */
    override fun trackListingStarted() {
        val event = EventFactory.createEvent(ListingEvent.NewListing)
        sellingCategoryAnalytics.trackView(event)
    }

    override fun trackTipsScreenViewed() {
        val event = EventFactory.createEvent(ListingEvent.TipsScreenViewed)
        sellingCategoryAnalytics.trackEvent(event)
    }

}
