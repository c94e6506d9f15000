/*
 * Implements the AI event tracker by building category analytics data with a new default action
 * and screen for each call, then passing it to one of two sinks. Scan and similar-item events go
 * to the browsing analytics, while selling results go to the selling sink.
 */
package ricardo.analytics

import analytics.events.BrowsingCategoryAnalytics
import analytics.events.CategoryAnalyticsData
import analytics.events.SwipeAnalyticsSink

class AiAnalyticsTracker(
    val browsingCategoryAnalytics: BrowsingCategoryAnalytics,
    val sellingCategoryAnalytics: SwipeAnalyticsSink
) :
        AiEventTracker {

    override fun trackAiScan() {
        // Recorded as a view rather than an event, with positional arguments and no source
        // argument.
        browsingCategoryAnalytics.trackView(CategoryAnalyticsData(
                AnalyticsEvent.AiScanEvent,
                AiAction(),
                AiScreen()
        ))
    }

    override fun trackSellingResultScreenViewed() {
        // Both screen-viewed events tag the same scan source value under the AI source key.
        sellingCategoryAnalytics.trackEvent(
                CategoryAnalyticsData(
                        label = AnalyticsEvent.SellingResultScreenViewedEvent,
                        action = AiAction(),
                        screen = AiScreen(),
                        args = mapOf(AiSourceParam to "ricardoAI_scan")
                )
        )
    }

    override fun trackSimilarItemScreenViewed() {
        browsingCategoryAnalytics.trackEvent(
                CategoryAnalyticsData(
                        label = AnalyticsEvent.SimilarItemScreenViewedEvent,
                        action = AiAction(),
                        screen = AiScreen(),
                        args = mapOf(AiSourceParam to "ricardoAI_scan")
                )
        )
    }
}
