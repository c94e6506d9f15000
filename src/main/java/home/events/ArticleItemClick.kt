/*
 * Handles a tap on a from-1 CHF article by logging it with its position and no total count, then
 * flagging the click and requesting navigation to its product details.
 */
package home.events

import analytics.AnalyticsEvent
import analytics.ArticleListType
import analytics.BrowseEvent
import app.article2.ArticleModel
import ch.ricardo.ui.home.HomeFragment

class ArticleItemClick(val fragment: HomeFragment) : Function2<ArticleModel, Int, Unit> {
    override fun invoke(
        article: ArticleModel,
        position: Int,
    ) {
        with(fragment.homeViewModel) {
            homeAnalytics.onItemClicked(
                articleModel = article,
                position = position,
                screen = BrowseEvent.From1chfArticlesTapped,
                category = AnalyticsEvent.FromOneChfArticlesInteraction.instance,
                searchType = ArticleListType.From1chfArticlesList,
                totalNumber = null,
            )

            articleClicked = true
            // tryEmit does not suspend; if articleRequests cannot take the request, the false
            // result is ignored and only the flag changes.
            articleRequests.tryEmit(NavigateToProductDetails(article.id))
        }
    }
}
