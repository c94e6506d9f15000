/*
 * Declares suspending event and screen tracking, plus a non-suspending flush.
 */
package app.analytics.checkout

interface AnalyticsTracker {
    suspend fun trackEvent(event: String)
    suspend fun trackScreen(screen: String)
    fun flush()
}
