/*
 * A Runnable that, when run, looks up the fragment's category adapter at the stored position and
 * sets the given articles on it.
 */
package home.events

import app.article2.ArticleModel
import ch.ricardo.ui.home.HomeFragment

class HomeSectionUpdater(val homeFragment: HomeFragment, val position: Int, val list: List<ArticleModel>) :
	Runnable
{
	override fun run()
	{
		homeFragment.apply {
			val categoryAdapter = categoryAdapters[position]
			categoryAdapter.setArticles(list)
		}
	}
}
