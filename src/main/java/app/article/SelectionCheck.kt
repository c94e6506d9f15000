package app.article

import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import app.article2.ArticleModel

/**
 * Kind 0 forwards a delivery option to a callback; other kinds tell whether the article is among
 * the currently visible list items.
 */
class SelectionCheck(val kind: Int, val source: Any?, val item: Any?) : Function0<Any> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any {
        // Returns Unit for kind 0 and a Boolean otherwise.
        when (kind) {
            0 -> {
                (source as Function1<Any?, Any?>).invoke(item as DeliveryOption2?)
                return Unit
            }
            else -> {
                val visibleItems: Iterable<LazyListItemInfo> = (source as LazyListState).layoutInfo.visibleItemsInfo
                // Matches list item keys against the article id, so the list must be keyed by id.
                // No visible items gives false.
                return visibleItems.any { it.key == (item as ArticleModel).id }
            }
        }
    }
}
