/*
 * Function object that forwards an article, its position and the total item count to the fragment
 * view model's article tracker.
 */
package ui.product.events

import app.article2.ArticleModel
import ch.ricardo.ui.product.ProductFragment

class ArticleQuantityHandler internal constructor(private val fragment: ProductFragment) : (ArticleModel, Int, Int) -> Unit {
    override fun invoke(article: ArticleModel, position: Int, totalItems: Int) {
        fragment.viewModel.articleTracker.trackArticleQuantity(article, position, totalItems)
    }
}
