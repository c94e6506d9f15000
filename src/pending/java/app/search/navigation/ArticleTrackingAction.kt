package app.search.navigation

import app.listing.format.displayModeName
import ch.ricardo.ui.searchResult.SearchResultFragment

/**
 * Sends one article-click analytics event, then the navigation to that article's product details
 * page.
 */
internal class ArticleTrackingAction(
    private val fragment: SearchResultFragment,
    private val context: ActionContext,
    private val position: Int
) : () -> Unit {
    override fun invoke() {
        val viewModel = fragment.viewModel
        // The context must be a SearchResultArticle, or this throws ClassCastException.
        with(context as SearchResultArticle) {
            // Cancels any pending click job before tracking, so only this click goes on.
            viewModel.clickJob?.cancel(null)
            with(viewModel) {
                // A null searchText is reported as an empty string.
                viewModel.searchResultAnalytics.trackArticleClick(
                    position = position, pageNumber = pageIndex, article = article,
                    searchText = getSearchState().searchText ?: "",
                    query = getSearchState().query,
                    displayMode = getDisplayMode().displayModeName(),
                    location = getSearchState().location,
                )
                // Navigation is sent only after tracking, and uses the filters from the same
                // search state.
                actions.send(NavigateToProductDetailsPage(article.id, getSearchState().filters))
            }
        }
    }
}
