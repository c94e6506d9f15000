/*
 * Starts loading the next results page once the list is scrolled to its last item, and only while
 * displayModeToggled is false. It reads the visible items from the LazyListState and requires
 * existing results. It then goes through the fragment's view model to cancel any pending next-page
 * job before starting a new one.
 */
package app.search.navigation

import androidx.compose.foundation.lazy.LazyListState
import ch.ricardo.ui.searchResult.SearchResultFragment

class SearchResultViewCollector(
    private val displayModeToggled: Boolean,
    private val pagerState: LazyListState,
    private val uiState: SearchResultContentState,
    private val fragment: SearchResultFragment
) {

    suspend fun collect() {
        if (!displayModeToggled) {
            val lastVisibleItem = pagerState.layoutInfo.visibleItemsInfo.lastOrNull()
            // A null lastVisibleItem, when nothing is laid out, never matches. With 20 items, the
            // load starts when index 19 is visible.
            if (lastVisibleItem?.index == pagerState.layoutInfo.totalItemsCount - 1 && uiState.searchResults.isNotEmpty()) {
                val viewModel = fragment.viewModel
                if (viewModel.paginator.hasNextPage()) {
                    // Number of articles already loaded, passed on to the next page request
                    val loadedArticles = viewModel.getResultItems().count { it is SearchArticleItem }
                    // Cancelling first means repeated collect calls leave at most one next-page
                    // load running.
                    viewModel.nextPageJob?.cancel()
                    viewModel.nextPageJob = viewModel.launchWithErrorHandler(viewModel::onNextPageError) {
                        viewModel.loadNextPage(loadedArticles)
                    }
                }
            }
        }
    }

}
