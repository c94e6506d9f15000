/*
 * Appends the next page to the view model's items. Each article becomes a list item, promoted ones
 * are tracked in analytics, and ad placeholders are inserted. The UI state is then replaced with
 * the combined list and result loading switched off.
 */
package app.search.navigation

import app.listing.format.displayModeName
import app.search.mapping.toArticleListItem
import ch.ricardo.ui.searchResult.SearchResultViewModel
import kotlinx.coroutines.flow.update
import search2.SearchResultModel

internal class FetchNextPageContinuation(
    private val viewModel: SearchResultViewModel,
    private val result: SearchResultModel,
) {
    suspend operator fun invoke() {
        val items = viewModel.getItems().toMutableList()
        val newItems = result.articles
            .map { article ->
                article.toArticleListItem(
                    verticalDisplay = result.verticalDisplay,
                    searchUniqueId = result.searchUniqueId,
                )
            }
        newItems.forEachIndexed { index, articleListItem ->
            val article = articleListItem.article
            if (article.isPromoOffer) {
                // The index is the position within this page, not within the whole list, so the
                // second new item reports 1 however many items came before.
                viewModel.searchResultAnalytics.trackArticleShown(
                    article,
                    viewModel.pageIndex,
                    displayModeName(viewModel.getDisplayMode()),
                    viewModel.getSearchState().query,
                    index,
                    result.searchUniqueId,
                )
            }
        }
        items.addAll(newItems)

        viewModel.insertAdPlaceholder(items)

        // A null loading state stays null; otherwise only resultLoading is cleared.
        viewModel.uiStateFlow.update { state ->
            val loading = (state.loading as SearchResultLoadingState?)?.copy(
                resultLoading = false,
            )
            val content = viewModel
                .getUiModel()
                .copy(
                    searchResults = items,
                )
            state.copy(
                content = content,
                loading = loading,
            )
        }
    }
}
