/*
 * Contract taking one CategoryAnalyticsData each for event tracking and view tracking.
 */
package analytics.events

interface AnalyticsSink {

    fun trackEvent(categoryAnalyticsData: CategoryAnalyticsData)
    fun trackView(categoryAnalyticsData: CategoryAnalyticsData)
}
