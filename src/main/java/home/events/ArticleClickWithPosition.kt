/*
 * Handles a tap on a recommended article by logging it through the home view model's analytics,
 * setting the articleClicked flag and emitting a request to open that article's product details.
 */
package home.events

import analytics.AnalyticsEvent
import analytics.ArticleListType
import analytics.BrowseEvent
import app.article2.ArticleModel
import ch.ricardo.ui.home.HomeFragment

class ArticleClickWithPosition(
    val fragment: HomeFragment,
    val position: Int,
) : Function2<ArticleModel, Int, Unit> {
    override fun invoke(
        article: ArticleModel,
        articlePosition: Int,
    ) {
        with(fragment.homeViewModel) {
            homeAnalytics.onItemClicked(
                articleModel = article,
                position = articlePosition,
                screen = BrowseEvent.RecommendedArticlesTapped,
                category = AnalyticsEvent.RecommendedArticlesInteraction.instance,
                searchType = ArticleListType.RecommendedArticlesList,
                totalNumber = position,
            )

            articleClicked = true
            articleRequests.tryEmit(NavigateToProductDetails(article.id))
        }
    }
}
