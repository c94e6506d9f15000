/*
 * Contract for reporting the AI scan and two AI result screen views to analytics.
 */
package ricardo.analytics

interface AiEventTracker {

    fun trackAiScan()

    fun trackSellingResultScreenViewed()

    fun trackSimilarItemScreenViewed()

}
