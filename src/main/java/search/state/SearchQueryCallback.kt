/*
 * Turns a submitted query and an optional category into a search. A null query becomes empty, any
 * job held in searchJob is cancelled, and the filters are rebuilt from the category alone rather
 * than from currentFilters.
 */
package search.state

import ch.ricardo.shared.data.search.SearchFilters
import ch.ricardo.ui.search.SearchFragment

class SearchQueryCallback(val fragment: SearchFragment) : (String?, String?) -> Unit {

    override fun invoke(query: String?, categoryId: String?) {
        val viewModel = fragment.searchViewModel
        val newQuery = query.orEmpty()
        val filters = SearchFilters(categoryId = categoryId)
        viewModel.currentQuery = newQuery
        viewModel.searchJob?.cancel()
        viewModel.searchWithFilters(filters)
    }


}
