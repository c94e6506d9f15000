/*
 * Sets the wishlist flag for the given value by running ChangeWishlistValueContinuation on the
 * view model's default dispatcher, with no interactor call or tracking.
 */
package app.search.navigation

import ch.ricardo.ui.searchResult.SearchResultViewModel
import kotlinx.coroutines.withContext

class WishlistValueChangeJob(
    private val viewModel: SearchResultViewModel,
    private val value: String,
    private val isWishlisted: Boolean
) {

    suspend operator fun invoke() = withContext(viewModel.defaultDispatcher) {
        ChangeWishlistValueContinuation(viewModel, value, isWishlisted).invoke()
    }
}
