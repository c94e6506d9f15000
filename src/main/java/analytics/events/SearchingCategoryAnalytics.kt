/*
 * Declares the searching-category sink and ViewAnalyticsReporter, which implements it by
 * forwarding each call to an AdEventSink under Activity2.SearchingActivity. Both methods send the
 * same five values and differ only in the sink entry point they use.
 */
package analytics.events

import analytics2.AdEventSink
import app.analytics5.Activity2
import app.analytics5.HitKind

interface SearchingCategoryAnalytics : AnalyticsSink

class ViewAnalyticsReporter(
    private val analyticsManager: AdEventSink
) : SearchingCategoryAnalytics {

    /**
     * Label becomes entry and action becomes item; args passes through as payload and is empty
     * unless the caller set it.
     */
    override fun trackEvent(categoryAnalyticsData: CategoryAnalyticsData) {
        analyticsManager.reportSimpleEvent(
            entry = categoryAnalyticsData.label,
            activity = Activity2.SearchingActivity,
            item = categoryAnalyticsData.action,
            screen = categoryAnalyticsData.screen,
            payload = categoryAnalyticsData.args
        )
    }

    /**
     * Same fields as trackEvent, but routed through reportEventWithDefaults with HitKind.EventHit.
     */
    override fun trackView(categoryAnalyticsData: CategoryAnalyticsData) {
        AdEventSink.AdEventSinkDefaults.reportEventWithDefaults(
            instance = analyticsManager,
            hitKind = HitKind.EventHit,
            entry = categoryAnalyticsData.label,
            activity = Activity2.SearchingActivity,
            item = categoryAnalyticsData.action,
            screen = categoryAnalyticsData.screen,
            payload = categoryAnalyticsData.args
        )
    }

}
