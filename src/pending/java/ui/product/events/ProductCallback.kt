/*
 * Category clicks emit a search navigation filtered to that category id, and JalveTor errors set
 * the view model's UI state to Error(error).
 */
package ui.product.events

import ch.ricardo.shared.data.search.SearchFilters
import ch.ricardo.ui.product.ProductFragment
import app.jalvetor.Error
import app.jalvetor.JalveTorViewModel

private fun onCategoryClicked(fragment: ProductFragment, categoryId: String) {
    fragment.viewModel.navigationEvents.tryEmit(NavigateToSRP(SearchFilters(categoryId = categoryId)))
}

private fun onJalveTorError(viewModel: JalveTorViewModel, error: Throwable) {
    viewModel.uiState.value = Error(error)
}
