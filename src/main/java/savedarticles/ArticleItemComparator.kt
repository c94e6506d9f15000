/*
 * Decides whether two list entries count as the same for diff updates: article entries match when
 * both article id and wishlist flag are equal, chip rows match when their category lists are
 * equal, and any mixed or other pairing never matches.
 */
package savedarticles

import app.feed.ArticleItem
import app.feed.ArticleListItem
import app.feed.CategoryChips

class ArticleItemComparator : Function2<ArticleListItem, ArticleListItem, Boolean> {
    override fun invoke(old: ArticleListItem, new: ArticleListItem): Boolean {
        return when {
            old is ArticleItem && new is ArticleItem -> {
                old.article.articleId == new.article.articleId &&
                        old.article.onWishlist == new.article.onWishlist
            }
            old is CategoryChips && new is CategoryChips -> {
                old.categories == new.categories
            }

            else -> false
        }
    }

    companion object {
        /**
         * One shared comparator, passed to every diff dispatch.
         */
        val instance = ArticleItemComparator()
    }
}
