/*
 * Shows items in a two-column lazy grid that the user can reorder by dragging. The grid state
 * feeds a GridDragDropState, and pointer drags on the grid are routed to that state. A coroutine
 * scrolls the grid by the amounts the state sends. DragDropItem reads the state's dragged and
 * target indices to lift the matching cells.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.zIndex
import app.theme.AppTheme

@Composable
internal fun <T> DraggableGrid(
    items: List<T>,
    key: (item: T) -> Any,
    onMove: (Int, Int) -> Unit,
    firstItem: @Composable () -> Unit,
    footer: @Composable (() -> Unit)?,
    content: @Composable LazyGridItemScope.(item: T, isDragging: Boolean) -> Unit
) {
    val gridState = rememberLazyGridState()

    // includeFooter is true exactly when a footer is given. Because it is a remember key, toggling
    // the footer rebuilds the drag state.
    val dragDropState = rememberGridDragDropState(gridState, onMove, includeFooter = footer != null)

    // The same padding is used on all four sides, and item spacing is equal across rows and
    // columns.
    val contentPadding = AppTheme.dimensions.paddings.content
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        state = gridState,
        contentPadding = PaddingValues(
            contentPadding,
            contentPadding,
            contentPadding,
            contentPadding
        ), verticalArrangement = Arrangement.spacedBy(
            AppTheme.dimensions.spacings.items
        ),
        horizontalArrangement = Arrangement.spacedBy(
            AppTheme.dimensions.spacings.items
        ),
        modifier = Modifier.pointerInput(dragDropState) {
            // The pointerInput block is keyed on dragDropState, so gesture handling restarts
            // whenever a new state is returned.
            dragGestures(dragDropState)
        },
        content = LazyGridContentLambda(
            items = items,
            footer = footer,
            firstItem = firstItem,
            key = key,
            dragDropState = dragDropState,
            content = content,
        ),
    )
}

@Composable
private fun rememberGridDragDropState(
    gridState: LazyGridState,
    onMove: (Int, Int) -> Unit,
    includeFooter: Boolean,
): GridDragDropState {
    val scope = rememberCoroutineScope()
    // The keys are only gridState and includeFooter. onMove is captured when the state is built,
    // so passing a new onMove alone keeps the existing state.
    val state = remember(gridState, includeFooter) {
        GridDragDropState(gridState, scope, onMove, includeFooter)
    }
    // Scrolls the grid while the state requests it during a drag.
    LaunchedEffect(state, AutoScrollCoroutine(state, gridState))
    return state
}

@Composable
internal fun LazyGridItemScope.DragDropItem(
    dragDropState: GridDragDropState,
    index: Int,
    modifier: Modifier,
    content: @Composable (Boolean) -> Unit
) {
    // These lines read draggedIndex.value and targetIndex.value during composition, so the item is
    // recomposed when either value changes.
    val isDragged = dragDropState.draggedIndex.value == index
    // An item counts as targeted only when it matches the target index and is not the dragged
    // item. With dragged = 3 and target = 3, item 3 is treated as dragged, not targeted.
    val targeted = run {
        val ti = dragDropState.targetIndex.value
        ti != null && index == ti && !isDragged
    }
    // Both lifted cases use zIndex 1f so they draw above neighbouring cells. Each case gets its
    // own graphicsLayer block built from the drag state.
    val imposterModifier = when {
        isDragged -> Modifier
            .zIndex(1f)
            .graphicsLayer(DragDropOrErrorCallback(dragDropState, 0))
        targeted -> Modifier
            .zIndex(1f)
            .graphicsLayer(ActionDispatcher(dragDropState, 0))
        else -> Modifier
    }
    // The caller's modifier comes first in the chain. propagateMinConstraints passes the Box's
    // minimum size on to the content.
    Box(modifier.then(imposterModifier), propagateMinConstraints = true) {
        content(isDragged)
    }
}
