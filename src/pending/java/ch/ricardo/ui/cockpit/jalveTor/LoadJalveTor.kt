/*
 * Loads saved sellers into the view model's state by emitting loading, then either the empty state
 * or the sorted list, with sorting run on the view model's dispatcher.
 */
package ch.ricardo.ui.cockpit.jalveTor

import kotlinx.coroutines.withContext
import v4.JalveTorEmpty
import v4.JalveTorLoaded
import v4.JalveTorLoading
import v4.JalveTorViewModel

internal suspend fun JalveTorViewModel.loadJalveTor() {
    state.emit(JalveTorLoading)
    val sellers = bookmarkInteractor.getJalveTor()
    if (sellers.isEmpty()) {
        state.emit(JalveTorEmpty)
    } else {
        sortedSellers = withContext(dispatcher) { sortSellers(sellers) }
        state.emit(JalveTorLoaded(sortedSellers))
    }
}
