/*
 * Adapts a SearchResultViewModel to a no-argument function. Each call restarts the search load
 * through startSearchLoad.
 */
package app.search.navigation

import ch.ricardo.ui.searchResult.SearchResultViewModel

class RefreshFunctionReference(
    private val viewModel: SearchResultViewModel
) : () -> Unit {
    override operator fun invoke() {
        viewModel.startSearchLoad()
    }
}
