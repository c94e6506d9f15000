/*
 * On an article tap, logs the article and its position to analytics, then swaps in a copy of the
 * view state whose navigation event, wrapped in Consumable, opens that article's product details.
 */
package app.savedsearches

import ch.ricardo.ui.cockpit.savedSearches.SavedSearchesFragment
import app.base.compose.Consumable
import app.article2.ArticleModel

class ArticleClickListener(val fragment: SavedSearchesFragment) : (ArticleModel, Int) -> Unit {
    override fun invoke(article: ArticleModel, position: Int) {
        val vm = fragment.savedSearchesViewModel
        vm.cockpitAnalytics.trackBrowsingArticle(article, position)
        val viewState = vm.viewState
        viewState.value = viewState.value.copy(
            navigationEvent = Consumable(NavigateToProductDetailsPage(article.id))
        )
    }
}
