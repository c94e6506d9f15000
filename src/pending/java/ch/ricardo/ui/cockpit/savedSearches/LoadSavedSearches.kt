package ch.ricardo.ui.cockpit.savedSearches

import ch.ricardo.data.models.response.cockpit.SavedSearchesResponse
import kotlinx.coroutines.withContext
import mappers.toItem
import savedsearches.SavedSearchItem
import savedsearches.SavedSearchesViewModel
import savedsearches.SavedSearchesViewState

/**
 * Load all user's saved searches.
 */
internal suspend fun SavedSearchesViewModel.loadSavedSearches() {
    // Loading is posted before the request, so the loader is visible while the interactor call
    // suspends.
    state.value = SavedSearchesViewState.Loading

    val response = bookmarkInteractor.savedSearches()
    // Sorting runs on the view model's dispatcher, not the caller's context.
    val sortedItems = withContext(dispatcher) {
        response.getSortedList()
    }
    // The sorted list is stored before Content is posted, so the stored list and the shown one are
    // the same.
    this.sortedItems = sortedItems

    state.value = SavedSearchesViewState.Content(sortedItems)
    // Hidden follows Content at once, so observers must take the list from Content; Hidden only
    // ends the loading state.
    state.value = SavedSearchesViewState.Hidden
}

/**
 * Returns the saved search items, those with results first.
 * If there are [SavedSearchesResponse] without results those are added at the end of the list with an [SavedSearchItem.InactiveHeader].
 * If there are no items at all, the list only holds [SavedSearchItem.Empty].
 */
private fun List<SavedSearchesResponse>.getSortedList(): List<SavedSearchItem> {
    val searchItemsWithResult = mutableListOf<SavedSearchItem>()
    val searchItemsWithoutResult = mutableListOf<SavedSearchItem>()
    forEach {
        // A totalCount of zero or less counts as inactive. Counts 3, 0, 5 give [3, 5,
        // InactiveHeader, 0], with input order kept in each group.
        if (it.results.totalCount > 0) {
            searchItemsWithResult.add(it.toItem())
        } else {
            searchItemsWithoutResult.add(it.toItem())
        }
    }
    val savedSearches = mutableListOf<SavedSearchItem>()
    if (searchItemsWithResult.isNotEmpty()) {
        savedSearches.addAll(searchItemsWithResult)
    }
    if (searchItemsWithoutResult.isNotEmpty()) {
        // The header is added only when inactive items follow it.
        savedSearches.add(SavedSearchItem.InactiveHeader)
        savedSearches.addAll(searchItemsWithoutResult)
    }
    // Empty appears only when the response holds no entries at all.
    if (savedSearches.isEmpty()) {
        savedSearches.add(SavedSearchItem.Empty)
    }
    return savedSearches
}
