/*
 * Loads saved sellers into the view model. It emits Initial, fetches the sellers, sorts them on
 * defaultDispatcher and then publishes Content.
 */
package app.jalvetor

import kotlinx.coroutines.withContext
import saved.search.SavedSellerModel

/**
 * Fetch saved sellers, updating state
 */
internal suspend fun JalveTorViewModel.fetchJalveTorCoroutine() {
    state.value = Initial

    // An empty result returns early with state left at Loading, and sellers keeps its previous
    // value.
    val fetchedSellers = bookmarkInteractor.fetchSellers()
        .takeIf(List<SavedSellerModel>::isNotEmpty)
        ?: return run { state.value = Loading }

    sellers = withContext(defaultDispatcher) {
        SortSellersCoroutine(sellers = fetchedSellers, viewModel = this@fetchJalveTorCoroutine).sort()
    }

    state.value = Content(sellers)
}
