/*
 * Sends a single category analytics record to the injected sink, pairing the sold-screen-viewed
 * event with the selling interaction event under the default brand.
 */
package app.analytics6

import analytics.events.CategoryAnalyticsData
import analytics.events.SwipeAnalyticsSink
import brand.Brand

class SellingCategoryTracker(
    private val sellingCategoryAnalytics: SwipeAnalyticsSink
) : SellingCategoryTracking {

    override fun trackSellingCategory() {
        val categoryData = CategoryAnalyticsData(
            screenName = SoldScreenEvent.SoldScreenViewedEvent,
            matrix = SellingInteractionEvent.MySellingInteractionEvent,
            brand = Brand.DefaultBrand
        )
        sellingCategoryAnalytics.trackEvent(categoryData)
    }
}
