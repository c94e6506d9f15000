/*
 * Click handler that sends the article and the holder's current adapter position to the adapter's
 * click method.
 */
package savedarticles

import ch.ricardo.shared.data.models.response.search.Article
import savedarticles.SavedArticlesAdapter.ArticleViewHolder

class ArticleClickAction(
    val viewModel: SavedArticlesAdapter,
    val article: Article,
    val holder: ArticleViewHolder,
): Function0<Unit> {

    override fun invoke() {
        viewModel.onArticleClicked(
            article,
            holder.bindingAdapterPosition,
        )
    }
}
