/*
 * Forwards article clicks and impressions to the swipe analytics sink. Each call wraps the label
 * in category data tagged with the MakeOffer interaction, the PDP screen category and the article
 * id as the product dimension.
 */
package solteTra

import analytics.events.CategoryAnalyticsData
import analytics.events.SwipeAnalyticsSink
import app.analytics5.ItemDimension
import app.analytics5.ScreenCategory
import app.analytics5.NamedEntry as TrackingLabel
import app.tracking.TrackingInteraction

internal class ArticleTrackerImpl(
    private val sellingCategoryAnalytics: SwipeAnalyticsSink,
) : ArticleTracker {

    override fun trackClick(label: TrackingLabel, articleId: String) {
        // Clicks are sent through the sink's trackView.
        sellingCategoryAnalytics.trackView(
            CategoryAnalyticsData(
                label,
                TrackingInteraction.MakeOffer,
                ScreenCategory.PDP,
                mapOf(ItemDimension.ProductId to articleId)
            )
        )
    }

    override fun trackImpression(label: TrackingLabel, articleId: String) {
        // Impressions go through trackEvent with the same payload that a click builds.
        sellingCategoryAnalytics.trackEvent(
            CategoryAnalyticsData(
                label,
                TrackingInteraction.MakeOffer,
                ScreenCategory.PDP,
                mapOf(ItemDimension.ProductId to articleId)
            )
        )
    }
}
