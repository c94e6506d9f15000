/*
 * Turns a request to run a saved search into navigation. It replaces the view state with a copy
 * whose navigation event, wrapped in Consumable, targets the results for the given query, filters
 * and id.
 */
package app.savedsearches

import ch.ricardo.shared.data.search.SearchFilters
import ch.ricardo.ui.cockpit.savedSearches.SavedSearchesFragment
import app.base.compose.Consumable

class SearchRunListener(val fragment: SavedSearchesFragment) : (String, SearchFilters, String) -> Unit {
    override fun invoke(query: String, searchFilters: SearchFilters, searchId: String) {
        val viewState = fragment.savedSearchesViewModel.viewState
        viewState.value = viewState.value.copy(
            navigationEvent = Consumable(NavigateToSearchResult(query, searchFilters, searchId))
        )
    }
}
