/*
 * Shows stored recent searches as suggestions and adds one EmptyItem after them only when there is
 * at least one, so two recents publish three items and none publishes an empty list.
 */
package search.state

import search.items.EmptyItem
import search.items.RecentSearchViewItem

class FetchRecentSearchResultsCoroutine(private val viewModel: SearchViewModel) {

    suspend fun invoke() {
        val searches = viewModel.recentSearchRepository.selectAllResults().map {
            RecentSearchViewItem(
                it.query,
                it.categoryName,
                it.categoryId
            )
        }
            .let { recents ->
                if (recents.isNotEmpty()) {
                    recents + EmptyItem
                } else {
                    recents
                }
            }

        viewModel.viewStates.value =
            viewModel.viewStates.value?.withSuggestions(searches)
    }

}
