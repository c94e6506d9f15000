package app.filters2

import ch.ricardo.ui.filters.FiltersViewModel

/**
 * Loads the filters into the view model's state, retrying until the state is replaced without a concurrent change.
 */
suspend fun buildInitialFiltersCoroutine(initialViewModel: FiltersViewModel) {
  val state = initialViewModel.mutableState()
  while (true) {
    val viewState = state.value

    // getFilters runs again on every retry, because a failed swap means the state changed
    // underneath.
    val newState = viewState.copy(content = initialViewModel.currentState().copy(filters = initialViewModel.getFilters(null)))

    // compareAndSet fails if another writer replaced the value since the read above, and the loop
    // then starts over.
    if (state.compareAndSet(viewState, newState)) break
  }
}
