/*
 * Sets the given, possibly null, category on the search filters and then resets the search job.
 */
package app.search.navigation

import ch.ricardo.ui.searchResult.SearchResultViewModel

class SetCategoryHandler(private val viewModel: SearchResultViewModel) : (String?) -> Unit {
    override fun invoke(category: String?) {
        // If setCategory throws NumberFormatException, the filters stay as they were and no reset
        // happens.
        try {
            viewModel.searchState.filters = viewModel.searchState.filters.setCategory(category)
            viewModel.resetSearchJob()
        } catch (e: NumberFormatException) {
            viewModel.handleException(e)
        }
    }

}
