/*
 * Sealed set of filter analytics events; each object supplies the fixed name string reported for
 * it.
 */
package app.tracking.events

import app.analytics5.NamedEntry

sealed class AnalyticsEvent(override val name: String) : NamedEntry {
    data object FilterInteracted : AnalyticsEvent("Filter_Interacted")
    data object FiltersScreenViewed : AnalyticsEvent("Filters_Screen_Viewed")
    data object SelectFilterScreenViewed : AnalyticsEvent("Select_Filter_Screen_Viewed")
}
