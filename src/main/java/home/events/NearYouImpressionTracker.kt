package home.events

import ch.ricardo.ui.home.HomeFragment
import app.article2.ArticleModel
import analytics.ArticleListType

/**
 * The section index is always 0 for this list. position and itemsCount are forwarded in the order received.
 */
class NearYouImpressionTracker(private val fragment: HomeFragment) : (ArticleModel, Int, Int) -> Unit {
    override fun invoke(
        article: ArticleModel,
        position: Int,
        itemsCount: Int
    ) {
        // Reports the impression of an article of the near-you list
        fragment.homeViewModel.homeAnalytics.onItemImpression(
            article,
            ArticleListType.NearYouArticlesList,
            position,
            itemsCount,
            0
        )
    }
}
