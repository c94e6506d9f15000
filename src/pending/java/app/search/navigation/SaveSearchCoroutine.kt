/*
 * Toggles whether the current search is saved, using the seller calls instead when a seller
 * nickname is present, and runs the view model's save or remove calls inside runIfEnabled. A
 * pending flag on the view model stops a second call from starting while one is still running. On
 * failure, the saved state is refreshed and an error message is chosen by exception type and by
 * whether the search was being tracked.
 */
package app.search.navigation

import ch.ricardo.ui.searchResult.SearchResultViewModel
import com.qxl.Client.R
import app.errors2.FailureException
import app.errors2.UnknownException

/**
 * Saves or removes the current search from the saved searches list.
 */
internal class SaveSearchCoroutine(
    private val viewModel: SearchResultViewModel
) {
    suspend fun run() {
        viewModel.runIfEnabled(viewModel.userSessionManager) {
            // A call made while another is still in progress returns at once and does nothing.
            if (viewModel.suggestionsPending) {
                return@runIfEnabled
            }

            viewModel.suggestionsPending = true

            try {
                if (viewModel.searchState.isTrackingEnabled) {
                    // When tracking is on but there is no local search id, nothing is removed and
                    // no error is raised.
                    viewModel.searchState.localSearchId?.let {
                        if (viewModel.hasSellerNickname()) {
                            viewModel.unsaveSeller(it)
                        } else {
                            viewModel.unsaveSearch(it)
                        }
                    }
                } else {
                    if (viewModel.hasSellerNickname()) {
                        viewModel.saveSeller()
                    } else {
                        viewModel.saveSearch()
                    }
                }
            } catch (exception: Throwable) {
                // Read once: updating the saved state may change the search state.
                val isTrackingEnabled = viewModel.searchState.isTrackingEnabled
                viewModel.updateSavedState(isTrackingEnabled)
                // Tracking on means a remove failed, so the remove message is shown; tracking off
                // means a save failed, so the save message is shown.
                when (exception) {
                    is UnknownException -> viewModel.showMessage(
                        if (isTrackingEnabled) {
                            viewModel.stringProvider.getString(R.string.Search_Remove_WithError)
                        } else {
                            viewModel.stringProvider.getString(R.string.Search_Save_WithError)
                        },
                        false
                    )

                    is FailureException -> {
                        if (isTrackingEnabled) {
                            viewModel.showStringResource(R.string.Seller_RemoveSeller_Error)
                        } else {
                            viewModel.showStringResource(R.string.Seller_AddSeller_Error)
                        }
                    }

                    else -> viewModel.handleException2(exception)
                }
            } finally {
                // Cleared in finally, so a failure or cancellation never leaves later calls
                // blocked.
                viewModel.suggestionsPending = false
            }
        }
    }
}
