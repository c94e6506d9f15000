/*
 * Reports an article's impression in the ending-soon list to the home fragment's analytics,
 * passing its position, the item count and a fixed zero.
 */
package home.events

import analytics.ArticleListType
import app.article2.ArticleModel
import ch.ricardo.ui.home.HomeFragment

class EndingSoonImpressionTracker(val homeFragment: HomeFragment) : (ArticleModel, Int, Int) -> Unit
{
	override fun invoke(article: app.article2.ArticleModel, position: Int, itemsCount: Int)
	{
		homeFragment.homeViewModel.homeAnalytics.onItemImpression(article, ArticleListType.EndingSoonArticlesList, position, itemsCount, 0)
	}
}
