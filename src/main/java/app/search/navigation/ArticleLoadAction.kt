/*
 * Click action that, given a SearchResultArticle context, passes its article to the view model's
 * bookmark click handler through launchSafely.
 */
package app.search.navigation

import ch.ricardo.ui.searchResult.SearchResultFragment

internal class ArticleLoadAction(
    private val fragment: SearchResultFragment,
    private val context: ActionContext
) : () -> Unit {
    override fun invoke() {
        val viewModel = fragment.viewModel
        with(context as SearchResultArticle) {
            viewModel.launchSafely(null) {
                viewModel.handleArticleBookmarkClick(article)
            }
        }
    }
}
