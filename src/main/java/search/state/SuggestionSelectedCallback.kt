/*
 * Handles a tapped search suggestion by first reporting the tap and then searching for the
 * suggested term. The existing filters are kept, and only their category is replaced with the
 * suggestion's category, which may be null. currentQuery has to be set before searchWithFilters
 * runs, because that method copies it into the navigation.
 */
package search.state

import analytics2.AdEventSink
import app.analytics5.Activity2
import app.analytics5.HitKind
import app.analytics5.ScreenCategory
import ch.ricardo.ui.search.SearchFragment
import app.analytics.search.SearchAnalyticsEvent
import app.analytics4.AnalyticsInteraction
import app.analytics4.AnalyticsParameter

class SuggestionSelectedCallback(val fragment: SearchFragment) : (String, String?, Int, Int) -> Unit {

    override fun invoke(suggestion: String, categoryId: String?, position: Int, totalItems: Int) {
        val viewModel = fragment.searchViewModel
        // Sent before the search with tap position and list size; SearchUniqueId takes
        // viewModel.searchUniqueId, not categoryId.
        AdEventSink.AdEventSinkDefaults.reportEventWithDefaults(
            viewModel.analyticsManager,
            HitKind.EventHit,
            SearchAnalyticsEvent.SuggestedTermsTapped,
            Activity2.BrowsingActivity,
            AnalyticsInteraction.SearchBarInteraction,
            ScreenCategory.SearchSuggestions,
            intValue = mapOf(
                AnalyticsParameter.Position to position,
                AnalyticsParameter.NumberItems to totalItems
            ),
            metricData = mapOf(
                AnalyticsParameter.SearchTerm to suggestion,
                AnalyticsParameter.SearchUniqueId to viewModel.searchUniqueId
            )
        )
        
        // For example, filters holding a seller nickname and category 5, combined with a
        // suggestion whose category is null, keep the nickname and lose the category.
        val updatedFilters = viewModel.currentFilters.copy(
            categoryId = categoryId
        )
        viewModel.currentQuery = suggestion
        viewModel.searchJob?.cancel()
        viewModel.searchWithFilters(updatedFilters)
    }

}
