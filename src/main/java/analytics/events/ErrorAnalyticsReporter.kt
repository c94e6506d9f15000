/*
 * Reports error analytics under Activity2.UserActivity; only trackView sends anything, since
 * trackEvent does nothing.
 */
package analytics.events

import analytics2.AdEventSink
import app.analytics5.Activity2
import app.analytics5.HitKind

class ErrorAnalyticsReporter(
    private val analyticsManager: AdEventSink
) : ErrorAnalyticsSink {

    /**
     * Ignores its input, so calls here never reach the AdEventSink.
     */
    override fun trackEvent(categoryAnalyticsData: CategoryAnalyticsData) {
         //no-op
    }

    /**
     * Sent as HitKind.EventHit through the defaults helper.
     */
    override fun trackView(categoryAnalyticsData: CategoryAnalyticsData) {
        AdEventSink.AdEventSinkDefaults.reportEventWithDefaults(
            instance = analyticsManager,
            hitKind = HitKind.EventHit,
            entry = categoryAnalyticsData.label,
            activity = Activity2.UserActivity,
            item = categoryAnalyticsData.action,
            screen = categoryAnalyticsData.screen,
            payload = categoryAnalyticsData.args
        )
    }
}
