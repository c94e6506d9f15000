/*
 * Tells a GridLayoutManager how many columns each saved-articles entry spans. The no-result,
 * header, category-chip and unsold and sold title rows take the adapter's full gridSize. Every
 * other view type, such as an article, takes one column.
 */
package app.feed

import adapters.SavedArticlesItemType
import androidx.recyclerview.widget.GridLayoutManager
import ch.ricardo.ui.cockpit.savedArticles.SavedArticlesFragment

class ArticleSpanSizeLookup(private val fragment: SavedArticlesFragment) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        val adapter = fragment.adapter
        val viewType = adapter.getViewType(position)
        return when (viewType) {
            SavedArticlesItemType.NO_RESULT.ordinal,
            SavedArticlesItemType.HEADER.ordinal,
            SavedArticlesItemType.CATEGORY_CHIPS.ordinal,
            SavedArticlesItemType.UNSOLD_TITLE.ordinal,
            SavedArticlesItemType.SOLD_TITLE.ordinal -> {
                adapter.gridSize
            }
            else -> { 1 }
        }
    }
}
