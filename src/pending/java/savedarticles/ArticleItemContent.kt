/*
 * Composable body for one saved article row. It builds a card model from the article, marked ended
 * when the item is an EndedArticleItem, draws an ArticleCard, and wires the click and wishlist
 * callbacks back to the adapter.
 */
package savedarticles

import androidx.compose.runtime.Composer
import articlecard.ArticleCard
import articlecard.ArticleCardModel
import articlecard.toCardModel
import app.feed.ArticleItem
import articleitems.EndedArticleItem
import articleitems.UnsoldArticleItem
import ch.ricardo.shared.data.models.response.search.Article
import savedarticles.SavedArticlesAdapter.ArticleViewHolder

class ArticleItemContent(
    val article: Article,
    val item: ArticleItem,
    val viewModel: SavedArticlesAdapter,
    val holder: ArticleViewHolder,
): Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // The body is skipped when the changed flags match the checked pattern and the composer
        // says it may skip.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val isEnded = item is EndedArticleItem
            // The fifth argument is true for every item except an UnsoldArticleItem. Both wishlist
            // callbacks forward the new wishlist flag to the same adapter method with this
            // article.
            ArticleCard(
                null,
                toCardModel(article, isEnded, 2),
                false,
                false,
                item !is UnsoldArticleItem,
                ArticleClickAction(viewModel, article, holder),
                { onWishListed ->
                    viewModel.onWishlistClicked(article, onWishListed)
                },
                { onWishListed ->
                    viewModel.onWishlistClicked(article, onWishListed)
                },
                composer,
                // stability of the card model parameter
                ArticleCardModel.`$stable` shl 3 or 0x180,
                9,
            )
        }
    }
}
