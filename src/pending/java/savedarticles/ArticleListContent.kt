/*
 * Wraps one saved article row in the app theme by passing ProvideTheme a composable lambda built
 * around an ArticleItemContent. That content gets the same article, item, adapter and holder.
 */
package savedarticles

import androidx.compose.runtime.Composer
import app.feed.ArticleItem
import ch.ricardo.shared.data.models.response.search.Article
import savedarticles.SavedArticlesAdapter.ArticleViewHolder
import app.theme.ProvideTheme
import androidx.compose.runtime.internal.composableLambda

class ArticleListContent(
    val article: Article,
    val item: ArticleItem,
    val viewModel: SavedArticlesAdapter,
    val holder: ArticleViewHolder,
): Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // Nothing is emitted while the composer skips with unchanged flags.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            ProvideTheme(
                false,
                composableLambda(composer, -365610136, true, ArticleItemContent(
                        article, item, viewModel, holder
                    )),
                composer,
                48,
            )
        }
    }
}
