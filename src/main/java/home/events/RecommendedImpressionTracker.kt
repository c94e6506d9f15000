package home.events

import ch.ricardo.ui.home.HomeFragment
import analytics.ArticleListType
import app.article2.ArticleModel

/**
 * The sectionIndex given here is passed to the tracker unchanged, and position comes before itemsCount, in
 * the order received.
 */
class RecommendedImpressionTracker(
    private val fragment: HomeFragment,
    private val sectionIndex: Int
) : (ArticleModel, Int, Int) -> Unit {
    override fun invoke(
        article: ArticleModel,
        position: Int,
        itemsCount: Int
    ) {
        // Reports the impression of an article of the recommended list
        fragment.homeViewModel.homeAnalytics.onItemImpression(
            article,
            ArticleListType.RecommendedArticlesList,
            position,
            itemsCount,
            sectionIndex
        )
    }
}
