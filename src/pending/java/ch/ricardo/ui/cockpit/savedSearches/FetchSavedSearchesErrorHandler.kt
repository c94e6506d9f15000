package ch.ricardo.ui.cockpit.savedSearches

import savedsearches.SavedSearchesViewModel
import savedsearches.SavedSearchesViewState

/**
 * Handler that hides the loader and passes the error on to the view model.
 */
class FetchSavedSearchesErrorHandler(
    private val viewModel: SavedSearchesViewModel
) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        // The state is set to Hidden before the error is handed on, so the loader is gone whatever
        // handleError then shows.
        viewModel.state.value = SavedSearchesViewState.Hidden
        viewModel.handleError(error)
    }
}
