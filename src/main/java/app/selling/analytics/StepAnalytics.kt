package app.selling.analytics

/**
 * What a listing step's view model reports: its screen seen, and (in edit mode) its change saved before
 * publishing.
 */
interface StepAnalytics {
    fun trackScreenViewed()

    fun trackPicturesSaved()

    fun trackNextButton(step: String)

    fun trackProductTypeClicked(type: galleza.ProductType, fromSuggestion: Boolean, position: Int) {}

    fun trackBoostSelected(trackingPrefix: String) {}

    fun trackBoostDeselected() {}

    fun submitSellListing() {}
}

/**
 * A step's StepAnalytics on the selling sink: the step's own ScreenViewed event, and a saved change (Next in
 * edit mode) as ListingUpdated with the step's name.
 */
class ListingStepAnalytics(
    private val sellingCategoryAnalytics: analytics.events.SwipeAnalyticsSink,
    private val screenViewed: ListingEvent,
    private val step: String,
) : StepAnalytics {
    override fun trackScreenViewed() {
        sellingCategoryAnalytics.trackEvent(EventFactory.createEvent(screenViewed))
    }

    override fun trackPicturesSaved() = trackNextButton(step)

    /** "key|position|child|source", the position from 1; a type from the search list counts as a child. */
    override fun trackProductTypeClicked(type: galleza.ProductType, fromSuggestion: Boolean, position: Int) {
        val payload = "${type.key}|${position + 1}|${if (fromSuggestion) "0" else "1"}|${type.source}"
        sellingCategoryAnalytics.trackView(EventFactory.createEvent(ListingEvent.ProductTypeClicked, mapOf(AnalyticsKey.ProductTypeClicked to payload)))
    }

    override fun trackBoostSelected(trackingPrefix: String) {
        sellingCategoryAnalytics.trackView(EventFactory.createEvent(ListingEvent.BoostClicked(trackingPrefix)))
    }

    override fun trackBoostDeselected() {
        sellingCategoryAnalytics.trackView(EventFactory.createEvent(ListingEvent.BoostDeselected))
    }

    override fun submitSellListing() {
        sellingCategoryAnalytics.trackView(EventFactory.createEvent(ListingEvent.TryPublish))
    }

    override fun trackNextButton(step: String) {
        sellingCategoryAnalytics.trackView(EventFactory.createEvent(ListingEvent.ListingUpdated, mapOf(AnalyticsKey.StepUpdated to step)))
    }
}
