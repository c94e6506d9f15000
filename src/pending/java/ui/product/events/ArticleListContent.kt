/*
 * Composable that renders the similar-articles list and wires each list callback to the product
 * fragment's own handlers. Quantity changes go through ArticleQuantityHandler, which forwards them
 * to the fragment view model's article tracker.
 */
package ui.product.events

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.article2.ArticleModel
import ch.ricardo.ui.product.ProductFragment
import ui.product.composable.renderSimilarArticles

class ArticleListContent internal constructor(
    private val articles: List<ArticleModel>,
    private val fragment: ProductFragment
) {
    @Composable
    operator fun invoke() {
        articles.let { similarArticles->
            if(similarArticles.isNotEmpty()) {
                renderSimilarArticles(modifier = Modifier.fillMaxWidth(),
                    items = similarArticles,
                    onClick = fragment::onArticleClick,
                    onSearchClick = fragment::onSearchClick,
                    onAddToWatchlist = fragment::onAddToWatchlist,
                    onQuantityChanged = ArticleQuantityHandler(fragment),
                    onArticleImpressionTracked = fragment::onArticleImpressionTracked
                )
            }
        }
    }
}
