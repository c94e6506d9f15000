/*
 * Returns a LazyListScope builder, not a composable, so the caller runs it inside a lazy list's
 * content block and the row's cards become items of that list. Cards are keyed by article id, so a
 * card keeps its place and state when articles are added or reordered. The index passed to the
 * click listener is the article's position in savedSearch.searchArticles.
 */
package app.savedsearches

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Icon
import androidx.compose.material.IconToggleButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import app.article2.ArticleModel
import app.theme.AppTheme
import saved.search.SavedSearch

/**
 * The row of a saved search's articles: each card (title and price) opens the article with its position, its
 * bookmark saves or unsaves it. [onSearchClicked] is the row's search by an article id, which no card offers.
 */
@Suppress("UNUSED_PARAMETER")
fun SavedSearchArticlesContent(
    savedSearch: SavedSearch,
    onArticleClick: ArticleClickListener,
    onBookmarkClick: (ArticleModel) -> Unit,
    onSearchClicked: ((String) -> Unit)?,
): LazyListScope.() -> Unit = {
    itemsIndexed(savedSearch.searchArticles, key = { _, article -> article.id }) { index, article ->
        Column(
            modifier = Modifier
                .padding(horizontal = AppTheme.dimensions.spacings.small)
                .width(AppTheme.dimensions.sizes.articleCardWidth)
                .clickable { onArticleClick(article, index) }
        ) {
            // Long titles are cut after two lines so every card keeps the same height.
            Text(text = article.title, maxLines = 2, style = MaterialTheme.typography.body2)
            (article.bidPrice ?: article.buyNowPrice)?.let {
                // The bid price wins over the buy-now price: an article with a bid of 20 and a
                // buy-now of 50 shows 20. With neither, no price line is drawn.
                Text(text = it.toFormattedString(), style = MaterialTheme.typography.subtitle2)
            }
            // The toggle's new value is ignored: onBookmarkClick gets the article. The icon
            // changes only when a new article with a changed onWishlist comes back down.
            IconToggleButton(checked = article.onWishlist, onCheckedChange = { onBookmarkClick(article) }) {
                // The content description is null, so accessibility services announce nothing for
                // the icon.
                Icon(if (article.onWishlist) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder, contentDescription = null)
            }
        }
    }
}
