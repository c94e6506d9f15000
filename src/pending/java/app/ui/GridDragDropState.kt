/*
 * Holds the Compose state for dragging a grid item: the dragged index, where the drag started, how
 * far it has moved, and which index is still settling after a drop. draggingItem looks the dragged
 * index up among the items returned by visibleItems. draggingItemOffset turns that item's position
 * and the drag state into an offset. onDragInterrupted hands that offset to a
 * DragInterruptCoroutine launched in scope, which animates the shared animatable and later clears
 * targetIndex. The drag fields themselves are reset at once.
 */
package app.ui

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.runtime.structuralEqualityPolicy
import kotlinx.coroutines.launch

class GridDragDropState(
    val gridState: t1.u0_2,
    scope: kotlinx.coroutines.CoroutineScope,
    val onMove: (Int, Int) -> Unit,
    val dragEnabled: Boolean
) {
    val scope: kotlinx.coroutines.CoroutineScope = scope
    val draggedIndex = mutableStateOf<Int?>(null, structuralEqualityPolicy())
    val scrollEvents = ld0.i_2.a(0, 7, null)
    val dragDelta = mutableStateOf(Offset(Offset.Zero), structuralEqualityPolicy())
    val dragStartOffset = mutableStateOf(Offset(Offset.Zero), structuralEqualityPolicy())
    val visibleItems = StateLambda(this, 0)
    val targetIndex = mutableStateOf<Int?>(null, structuralEqualityPolicy())
    val animatable = androidx.compose.animation.core.Animatable<Offset, androidx.compose.animation.core.AnimationVector2D>(Offset(Offset.Zero), j1.y1_2.f_4, null, 12)

    /**
     * Returns null when no drag is active or when the dragged index is not among the items from
     * visibleItems.
     */
    fun draggingItem(): androidx.compose.foundation.lazy.grid.LazyGridItemInfo? {
        return (visibleItems.invoke() as Iterable<androidx.compose.foundation.lazy.grid.LazyGridItemInfo>).firstOrNull {
            val value = draggedIndex.getValue() as Int?
            value != null && it.getIndex() == value
        }
    }

    fun draggingItemOffset(): Long {
        val item = draggingItem()
        return if (item != null) {
            val delta = Offset.g((dragStartOffset.getValue() as Offset).a, (dragDelta.getValue() as Offset).a)
            val position = item.b()
            // The item position is a packed Long: the high 32 bits become x and the low 32 bits
            // become y. So (10 shl 32) or 20 yields Offset(10f, 20f).
            Offset.f(delta, Offset((position shr 32).toInt().toFloat(), (position and 0xffffffffL).toInt().toFloat()))
        } else {
            Offset.Zero
        }
    }

    fun onDragInterrupted() {
        val index = draggedIndex.getValue() as Int?
        if (index != null) {
            targetIndex.setValue(index)
            // Read before the resets below, because draggingItemOffset needs draggedIndex and both
            // stored offsets. After the resets it would return Offset.Zero.
            val offset = draggingItemOffset()
            DragInterruptCoroutine(offset, this, null)
                .let { scope.launch(block = it) }
        }
        dragDelta.setValue(Offset(Offset.Zero))
        draggedIndex.setValue(null)
        dragStartOffset.setValue(Offset(Offset.Zero))
    }

    companion object {
        @JvmStatic
        fun getItemEndOffset(item: androidx.compose.foundation.lazy.grid.LazyGridItemInfo): Long {
            val offset = item.b()
            // Adds the halves pairwise: position (10, 20) with size (100, 50) gives p4.l_2.a(110,
            // 70).
            val size = item.a()
            return p4.l_2.a((offset shr 32).toInt() + (size shr 32).toInt(), (offset and 0xFFFFFFFFL).toInt() + (size and 0xFFFFFFFFL).toInt())
        }
    }
}
