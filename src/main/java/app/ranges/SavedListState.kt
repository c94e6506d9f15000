package app.ranges

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable

/** A saved search's article row position, kept while the row is out of the composition. */
typealias SavedScrollState = ScrollState

/** The row's list state, starting at [state]; [onLoadMore] receives the position when the row leaves the composition. */
@Composable
fun rememberSavedListState(state: SavedScrollState, onLoadMore: ((SavedScrollState) -> Unit)?): LazyListState =
    rememberScrollState(state) { onLoadMore?.invoke(it) }
