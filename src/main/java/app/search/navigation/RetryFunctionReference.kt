/*
 * A no-argument function that, like the refresh wrapper, calls startSearchLoad on the held view
 * model.
 */
package app.search.navigation

import ch.ricardo.ui.searchResult.SearchResultViewModel

class RetryFunctionReference(
    private val viewModel: SearchResultViewModel
) : () -> Unit {
    override operator fun invoke() {
        viewModel.startSearchLoad()
    }
}
