/*
 * Declares the browsing-category sink and ImpressionAnalyticsReporter, which forwards each call to
 * an AdEventSink tagged with Activity2.BrowsingActivity. Label, action, screen and args are copied
 * unchanged into entry, item, screen and payload.
 */
package analytics.events

import analytics2.AdEventSink
import app.analytics5.Activity2
import app.analytics5.HitKind

interface BrowsingCategoryAnalytics : AnalyticsSink

class ImpressionAnalyticsReporter(
    private val analyticsManager: AdEventSink
) : BrowsingCategoryAnalytics {

    /**
     * Sent through reportSimpleEvent, which is given no hit kind, unlike trackView.
     */
    override fun trackEvent(categoryAnalyticsData: CategoryAnalyticsData) {
        analyticsManager.reportSimpleEvent(
            entry = categoryAnalyticsData.label,
            activity = Activity2.BrowsingActivity,
            item = categoryAnalyticsData.action,
            screen = categoryAnalyticsData.screen,
            payload = categoryAnalyticsData.args
        )
    }

    /**
     * Goes through the static defaults helper with HitKind.EventHit, so a view is reported as an
     * event hit.
     */
    override fun trackView(categoryAnalyticsData: CategoryAnalyticsData) {
        AdEventSink.AdEventSinkDefaults.reportEventWithDefaults(
            instance = analyticsManager,
            hitKind = HitKind.EventHit,
            entry = categoryAnalyticsData.label,
            activity = Activity2.BrowsingActivity,
            item = categoryAnalyticsData.action,
            screen = categoryAnalyticsData.screen,
            payload = categoryAnalyticsData.args
        )
    }

}
