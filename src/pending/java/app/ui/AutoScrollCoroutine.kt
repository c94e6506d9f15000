package app.ui

import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.lazy.grid.LazyGridState
import kotlinx.coroutines.CoroutineScope

/**
 * Effect started by `rememberGridDragDropState`: scrolls the grid by every
 * amount received from the [GridDragDropState]'s scroll channel until it
 * is cancelled.
 */
class AutoScrollCoroutine(
    private val dragDropState: GridDragDropState,
    private val gridState: LazyGridState,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Ends only through cancellation. receive suspends while no scroll amount is pending, so
        // an idle drag costs nothing.
        while (true) {
            val diff = dragDropState.scrollEvents.receive()
            gridState.scrollBy(diff)
        }
    }
}
