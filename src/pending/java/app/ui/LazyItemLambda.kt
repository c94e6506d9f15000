package app.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable

/**
 * Wraps each list entry in DragDropItem, which reports back whether the entry is being dragged.
 */
fun LazyListScope.draggableItems(
    items: List<Any?>,
    gridState: GridDragDropState,
    content: @Composable (item: Any?, isDragging: Boolean) -> Unit,
) {
    // The position given to DragDropItem is index + 1, so the first entry is passed as 1.
    itemsIndexed(items) { index, item ->
        DragDropItem(
            this,
            gridState,
            index + 1,
            null,
        ) { isDragging ->
            content(item, isDragging)
        }
    }
}
