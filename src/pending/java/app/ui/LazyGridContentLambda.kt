/*
 * Fills a lazy grid with a full-width first item, then each list item wrapped in DraggableItem,
 * keyed by the key function and given its index and drag flag. An optional footer comes last, in a
 * single cell.
 */
package app.ui

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.runtime.Composable

class LazyGridContentLambda(
    private val items: List<Any?>,
    private val footer: (@Composable () -> Unit)?,
    private val firstItem: @Composable () -> Unit,
    private val key: (Any?) -> Any,
    private val dragDropState: GridDragDropState,
    private val content: @Composable (Any?, Boolean) -> Unit,
) : (LazyGridScope) -> Unit {

    override fun invoke(p0: LazyGridScope) {
        p0.item(span = { GridItemSpan(maxLineSpan) }) {
            firstItem()
        }
        p0.itemsIndexed(items, key = { _, item -> key(item) }) { index, item ->
            DraggableItem(dragDropState, index) { isDragging ->
                content(item, isDragging)
            }
        }
        // Copied to a local so the null check smart-casts the property.
        val footer = footer
        if (footer != null) {
            p0.item {
                footer()
            }
        }
    }
}
