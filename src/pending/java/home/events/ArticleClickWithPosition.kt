package home.events

import analytics.AnalyticsEvent
import analytics.ArticleListType
import analytics.BrowseEvent
import app.article2.ArticleModel
import ch.ricardo.ui.home.HomeFragment

/**
 * The constructor position is passed as sectionPosition; the invoke argument is the article's
 * position.
 */
class ArticleClickWithPosition(
    val fragment: HomeFragment,
    val position: Int,
) : Function2<ArticleModel, Int, Unit> {
    override fun invoke(
        article: ArticleModel,
        articlePosition: Int,
    ) {
        with(fragment.homeViewModel) {
            homeAnalytics.trackArticleClick(
                article = article,
                position = articlePosition,
                browseEvent = BrowseEvent.RecommendedArticlesTapped,
                analyticsEvent = AnalyticsEvent.RecommendedArticlesInteraction,
                articleListType = ArticleListType.RecommendedArticlesList,
                sectionPosition = position,
            )

            // Same order as the 1 CHF handler: set the flag, then queue the details request.
            articleClicked = true
            articleRequests.trySend(NavigateToProductDetails(article.id))
        }
    }
}
