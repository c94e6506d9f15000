package app.selling.analytics

import analytics.events.CategoryAnalyticsData
import app.analytics5.NamedEntry
import app.analytics5.NamedKey
import app.analytics5.ScreenCategory

/**
 * Every event built here gets ListingAction.Default and the Listing screen. The default is no
 * arguments; a null value is left out.
 */
object EventFactory {
    fun createEvent(label: NamedEntry, args: Map<AnalyticsKey, String?> = emptyMap()) =
        CategoryAnalyticsData(label, ListingAction.Default, ScreenCategory.Listing, args.filterValues { it != null } as Map<NamedKey, Any>)
}
