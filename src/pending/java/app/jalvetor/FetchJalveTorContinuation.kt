package app.jalvetor

import kotlinx.coroutines.withContext

/**
 * Fetch saved sellers, updating state
 */
internal suspend fun JalveTorViewModel.fetchJalveTorCoroutine() {
    scope.value = Initial

    // An empty result sets Loading and returns, leaving the previous sellers untouched.
    val fetchedSellers = bookmarkInteractor.fetchSellers()
        .takeIf(List<Seller>::isNotEmpty)
        ?: return run { scope.value = Loading }

    // Sorting runs on defaultDispatcher, off the caller's dispatcher.
    sellers = withContext(defaultDispatcher) {
        sortedSellerItemsCoroutine(sellers = fetchedSellers)
    }

    scope.value = Content(sellers)
}
