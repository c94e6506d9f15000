/*
 * Deletes a saved search and uses removedSearchIds to ignore repeat requests for an id already
 * being deleted. On success it reloads the list and empties the whole set afterwards; on failure
 * it shows an error and releases only that id.
 */
package app.savedsearches

import com.qxl.Client.R

suspend fun SavedSearchesViewModel.deleteSearch(searchId: String) {
    if (removedSearchIds.contains(searchId).not()) {
        removedSearchIds.add(searchId)
        val isDeleted = bookmarkInteractor.removeSavedSearch(searchId = searchId)
        if (isDeleted) {
            launchSafely(this::handleException) {
                fetchSavedSearches()
            }.invokeOnCompletion { removedSearchIds.clear() }
            cockpitAnalytics.trackSearchScreenViewed()
        } else {
            showStringResource(R.string.Search_Remove_WithError)
            removedSearchIds.remove(searchId)
        }
    }
}
