/*
 * Loads saved searches into the view state, then rebuilds the scroll cache to cover only the ids
 * in currentSearches. Known positions are kept, new ids get ScrollState(0, 0), and ids no longer
 * listed are dropped.
 */
package app.savedsearches

import app.ranges.ScrollState

suspend fun SavedSearchesViewModel.fetchSavedSearches() {
    val savedSearches = bookmarkInteractor.getSavedSearches()
    viewState.value = SavedSearchesViewState(savedSearches = savedSearches)
    val tempCache = mutableMapOf<String, ScrollState>()
    currentSearches.forEach { savedSearch ->
        val existingState =
            searchScreenItemStateCache[savedSearch.searchId] ?: ScrollState(0, 0)
        tempCache[savedSearch.searchId] = existingState
    }
    searchScreenItemStateCache.clear()
    searchScreenItemStateCache.putAll(tempCache)
}
