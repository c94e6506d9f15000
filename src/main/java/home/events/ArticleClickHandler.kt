/*
 * Passed as a one-argument callback, it hands each tapped article id straight to the home view
 * model's article-id search.
 */
package home.events

import ch.ricardo.ui.home.HomeFragment

class ArticleClickHandler(private val fragment: HomeFragment) : Function1<String, Unit> {

    override fun invoke(articleId: String) {
        fragment.homeViewModel.searchByArticleId(articleId)
    }
}
