package app.selling.analytics

import analytics.events.CategoryAnalyticsData
import app.analytics5.NamedEntry
import app.analytics5.ScreenCategory

/**
 * Every event built here gets ListingAction.Default and LanbeRelScreen. The default is no
 * arguments.
 */
object EventFactory {
    fun createEvent(label: NamedEntry, args: Map<AnalyticsKey, String?> = emptyMap()) =
        CategoryAnalyticsData(label, ListingAction.Default, ScreenCategory.LanbeRelScreen, args)
}
