/*
 * Article click action that first cancels the view model's pending click job. It then reports the
 * click and the current search state to analytics, and finally emits a request to open that
 * article's product details page with the current filters.
 */
package app.search.navigation

import app.listing.format.displayModeName
import ch.ricardo.ui.searchResult.SearchResultFragment

internal class ArticleTrackingAction(
    private val fragment: SearchResultFragment,
    private val context: ActionContext,
    private val position: Int
) : () -> Unit {
    override fun invoke() {
        val viewModel = fragment.viewModel
        with(context as SearchResultArticle) {
            viewModel.clickJob?.cancel(null)
            with(viewModel) {
                // A missing search id is sent to analytics as an empty string.
                viewModel.searchResultAnalytics.trackArticleClicked(
                    position = position, numberItems = pageIndex, article = article,
                    searchId = searchState.searchId ?: "",
                    query = searchState.query,
                    displayMode = displayModeName(getDisplayMode()),
                    searchUniqueId = searchState.searchUniqueId,
                )
                actions.tryEmit(NavigateToProductDetailsPage(article.id, searchState.filters))
            }
        }
    }
}
