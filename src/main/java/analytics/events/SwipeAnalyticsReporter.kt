/*
 * Reports analytics under Activity2.SellingActivity by forwarding each CategoryAnalyticsData to an
 * AdEventSink. Both methods pass the same five values and differ only in the sink entry point.
 */
package analytics.events

import analytics2.AdEventSink
import app.analytics5.Activity2
import app.analytics5.HitKind

class SwipeAnalyticsReporter(
    private val analyticsManager: AdEventSink
) : SwipeAnalyticsSink {

    /**
     * Uses reportSimpleEvent, the path without an explicit hit kind.
     */
    override fun trackEvent(categoryAnalyticsData: CategoryAnalyticsData) {
        analyticsManager.reportSimpleEvent(
            entry = categoryAnalyticsData.label,
            activity = Activity2.SellingActivity,
            item = categoryAnalyticsData.action,
            screen = categoryAnalyticsData.screen,
            payload = categoryAnalyticsData.args
        )
    }

    /**
     * Uses the static defaults helper, which needs the sink passed as instance plus
     * HitKind.EventHit.
     */
    override fun trackView(categoryAnalyticsData: CategoryAnalyticsData) {
        AdEventSink.AdEventSinkDefaults.reportEventWithDefaults(
            instance = analyticsManager,
            hitKind = HitKind.EventHit,
            entry = categoryAnalyticsData.label,
            activity = Activity2.SellingActivity,
            item = categoryAnalyticsData.action,
            screen = categoryAnalyticsData.screen,
            payload = categoryAnalyticsData.args
        )
    }
}
