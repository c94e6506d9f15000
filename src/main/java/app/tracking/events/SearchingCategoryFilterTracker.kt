/*
 * Reports filter activity on the search results screen by wrapping each call in a
 * CategoryAnalyticsData and handing it to the injected SearchingCategoryAnalytics. Every call uses
 * the filters interaction action and the SRP screen category. The calls differ in their label, in
 * whether they go out through trackEvent or trackView, and in which arguments they attach.
 */
package app.tracking.events

import analytics.events.CategoryAnalyticsData
import analytics.events.SearchingCategoryAnalytics
import app.analytics4.AnalyticsInteraction
import app.analytics4.AnalyticsParameter
import app.analytics5.ScreenCategory

class SearchingCategoryFilterTracker(
    private val searchingCategoryAnalytics: SearchingCategoryAnalytics
) : FilterAnalytics {

    /**
     * Sent through trackEvent rather than trackView, with both the filter name and its list
     * position attached as arguments.
     */
    override fun trackFilterInteracted(position: Int, filterName: String) {
        searchingCategoryAnalytics.trackEvent(
            CategoryAnalyticsData(
                label = AnalyticsEvent.FilterInteracted,
                action = AnalyticsInteraction.FiltersInteraction,
                screen = ScreenCategory.SRP,
                args = mapOf(
                    FilterNameParam.FilterNameKey to filterName,
                    AnalyticsParameter.Position to position
                )
            )
        )
    }

    /**
     * Only the filter name is attached as an argument here.
     */
    override fun trackSelectFilterScreenViewed(filterName: String) {
        searchingCategoryAnalytics.trackView(
            CategoryAnalyticsData(
                label = AnalyticsEvent.SelectFilterScreenViewed,
                action = AnalyticsInteraction.FiltersInteraction,
                screen = ScreenCategory.SRP,
                args = mapOf(FilterNameParam.FilterNameKey to filterName)
            )
        )
    }

    /**
     * No args map is passed, so nothing identifies a particular filter.
     */
    override fun trackFiltersScreenViewed() {
        searchingCategoryAnalytics.trackView(
            CategoryAnalyticsData(
                label = AnalyticsEvent.FiltersScreenViewed,
                action = AnalyticsInteraction.FiltersInteraction,
                screen = ScreenCategory.SRP
            )
        )
    }
}
