package app.selling.analytics

/**
 * What a listing step's view model reports: its screen seen, and (in edit mode) its change saved before
 * publishing.
 */
interface Analytics2 {
    fun trackScreenViewed()

    fun trackPicturesSaved()

    fun trackNextButton(step: String)
}

/**
 * A step's Analytics2 on the selling sink: the step's own ScreenViewed event, and a saved change (Next in
 * edit mode) as ListingUpdated with the step's name.
 */
class ListingStepAnalytics(
    private val sellingCategoryAnalytics: analytics.events.SwipeAnalyticsSink,
    private val screenViewed: ListingEvent,
    private val step: String,
) : Analytics2 {
    override fun trackScreenViewed() {
        sellingCategoryAnalytics.trackEvent(EventFactory.createEvent(screenViewed))
    }

    override fun trackPicturesSaved() = trackNextButton(step)

    override fun trackNextButton(step: String) {
        sellingCategoryAnalytics.trackView(EventFactory.createEvent(ListingEvent.ListingUpdated, mapOf(AnalyticsKey.StepUpdated to step)))
    }
}
