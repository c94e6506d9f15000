/*
 * Moves ScrollState values to and from scrolling lists. The composable seeds a LazyListState from
 * a saved state and reports its final position through a callback. saveRecyclerViewStates records
 * one state per RecyclerView slot.
 */
package app.ranges

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.recyclerview.widget.RecyclerView
import ui.helpers.saveScrollState

@Composable
fun rememberScrollState(state: ScrollState, saveScrollState: (ScrollState) -> Unit) : LazyListState {
    // The index and offset apply only when the state is first created; later changes to the passed
    // state are ignored.
    val listState = rememberLazyListState(state.position, state.offset)
    // hands the current scroll position back when the list leaves the composition
    DisposableEffect(null) {
        object : DisposableEffectResult {
            override fun dispose() {
                saveScrollState(ScrollState(listState.firstVisibleItemIndex, listState.firstVisibleItemScrollOffset))
            }
        }
    }
    return listState
}

fun saveRecyclerViewStates(
    recyclerViews: Array<RecyclerView?>,
    scrollStates: ArrayList<ScrollState>
) {
    recyclerViews.forEachIndexed { index, rv ->
        val currentState = ScrollState(0, 0)
        // A null view keeps the 0, 0 state, so the indices stay aligned with recyclerViews.
        rv?.saveScrollState(currentState, true)
        // Inserts rather than replaces, so later entries shift right; the index must not exceed
        // the list size.
        scrollStates.add(index, currentState)
    }
}
