/*
 * Refresh steps, in order: set fromSavedState, resend the current query as a refinement, clear the
 * items, refresh the domain, then reset the search job.
 */
package app.search.navigation

import ch.ricardo.ui.searchResult.SearchResultViewModel

internal class SearchResultRefreshAction(private val receiver: SearchResultViewModel) : () -> Unit {
    override fun invoke() {
        with(receiver) {
            fromSavedState = true
            refinements.send(ApplyRefinement(getSearchState().query))
            updateItems(emptyList())
            searchResultDomain.refresh()
            resetSearchJob()
        }
    }
}
