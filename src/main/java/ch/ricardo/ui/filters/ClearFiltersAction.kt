/*
 * Clears every search filter when any are set and reloads the filters; with no filters set, it
 * does nothing.
 */
package ch.ricardo.ui.filters

import kotlinx.coroutines.flow.update
import filtercomponents.FilterTopBarAction as ClearMode

fun FiltersViewModel.ClearFiltersAction() {
    val clearMode = if (currentState().searchFilters.isEmpty()) ClearMode.None else ClearMode.Clear

    when(clearMode) {
        ClearMode.Clear -> {
            viewState.update {
                it.copy(
                    content = currentState().copy(
                        searchFilters = currentState().searchFilters.clear()
                    )
                )
            }
            // Rebuilds the chips and restarts the results request for the now-empty filters.
            reloadFilters()
        }
        ClearMode.None -> {
            /* no-op */
        }
    }
}
