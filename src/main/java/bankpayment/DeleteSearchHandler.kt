package bankpayment

import app.savedsearches.deleteSearch
import ch.ricardo.ui.cockpit.savedSearches.SavedSearchesFragment

/**
 * The delete button of a saved search: kind 2 deletes the search [target] (the saved searches screen) was given.
 */
class DeleteSearchHandler(private val target: Any, private val kind: Int) : (String) -> Unit {
    override fun invoke(searchId: String) {
        when (kind) {
            2 -> {
                val viewModel = (target as SavedSearchesFragment).savedSearchesViewModel
                viewModel.launch { viewModel.deleteSearch(searchId) }
            }
        }
    }
}
