/*
 * Reports that a from-1 CHF article was shown, passing its position and the list's item count to
 * the analytics impression call. The fragment is held rather than the view model, so the view
 * model is read on each call.
 */
package home.events

import analytics.ArticleListType
import app.article2.ArticleModel
import ch.ricardo.ui.home.HomeFragment

class FromOneChfImpressionTracker(val fragment: HomeFragment) : Function3<ArticleModel, Int, Int, Unit> {
    override fun invoke(
        article: ArticleModel,
        position: Int,
        itemsCount: Int,
    ) {
        fragment.homeViewModel.homeAnalytics
            .onItemImpression(
                article,
                ArticleListType.From1chfArticlesList,
                position,
                itemsCount,
                0,
            )
    }
}
