/*
 * Sets the wishlist flag on each search-result article matching articleId, in a copy of the view
 * model's items that is then passed to updateItems.
 */
package app.search.navigation

import ch.ricardo.ui.searchResult.SearchResultViewModel

internal class ChangeWishlistValueContinuation(
    private val viewModel: SearchResultViewModel,
    private val articleId: String,
    private val inWishlist: Boolean,
) {
    operator fun invoke() {
        val items = viewModel.items.toMutableList()
        val iterator = items.listIterator()
        iterator.forEach {
            if (it is SearchResultArticle && it.article.id == articleId) {
                val article = it.article.copy(onWishlist = inWishlist)
                // Replaces the element the iterator just returned.
                iterator.set(it.copy(article = article))
            }
        }
        viewModel.updateItems(items)
    }
}
