package home.events

import analytics.ArticleListType
import app.article2.ArticleModel
import ch.ricardo.ui.home.HomeFragment

class ArticleClickFunction(val homeFragment: HomeFragment) : (ArticleModel, Int, Int) -> Unit
{
	override fun invoke(p1: app.article2.ArticleModel, p2: Int, p3: Int)
	{
		// Both position arguments are forwarded unchanged, and the last value is always 0.
		homeFragment.homeViewModel.homeAnalytics.onItemImpression(p1, ArticleListType.EndingSoonArticlesList, p2, p3, 0)
	}
}
