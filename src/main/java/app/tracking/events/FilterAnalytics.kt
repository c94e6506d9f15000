/*
 * Declares the filter tracking calls that a tracker implementation must report.
 */
package app.tracking.events

interface FilterAnalytics {
    fun trackFilterInteracted(position: Int, filterName: String)
    fun trackSelectFilterScreenViewed(filterName: String)
    fun trackFiltersScreenViewed()
}
