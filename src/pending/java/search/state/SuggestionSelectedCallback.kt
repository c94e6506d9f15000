package search.state

import app.analytics5.Activity2
import app.analytics5.HitKind
import app.analytics5.ScreenCategory
import ch.ricardo.ui.search.SearchFragment
import app.analytics.search.SearchAnalyticsEvent
import app.analytics4.AnalyticsInteraction
import app.analytics4.AnalyticsParameter

/**
 * Reports a tapped suggestion, then searches for its text.
 */
class SuggestionSelectedCallback(val fragment: SearchFragment) : qa0.o_2<String, String?, Int, Int, Unit> {

    override fun e(suggestion: String, categoryId: String?, categoryIndex: Int, totalItems: Int) {
        val viewModel = fragment.searchViewModel
        // Sent before the search with tap position and list size; SearchUniqueId takes
        // viewModel.category, not categoryId.
        viewModel.analyticsManager.reportEventWithDefaults(
            eventCode = HitKind.EventHit,
            eventName = SearchAnalyticsEvent.SuggestedTermsTapped,
            activity = Activity2.BrowsingActivity,
            interaction = AnalyticsInteraction.SearchBarInteraction,
            screen = ScreenCategory.SearchSuggestionsScreen,
            customInteractionDimensions = mapOf(
                AnalyticsParameter.Position2 to categoryIndex,
                AnalyticsParameter.NumberItems to totalItems
            ),
            customEventInputValues = mapOf(
                AnalyticsParameter.SearchTerm to suggestion,
                AnalyticsParameter.SearchUniqueId to viewModel.category
            )
        )
        
        // Keeps the other current filters and replaces only the category; a null categoryId clears
        // it.
        val updatedFilters = viewModel.currentFilters.copy(
            category = categoryId
        )
        viewModel.currentQuery = suggestion
        // Skips onQueryChanged, so a digit-only suggestion still opens results rather than a
        // product page.
        viewModel.searchJob?.cancel()
        viewModel.searchWithFilters(updatedFilters)
    }

}
