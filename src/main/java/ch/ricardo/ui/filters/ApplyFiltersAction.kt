/*
 * Publishes the current search filters as an update, then emits the default navigation event.
 */
package ch.ricardo.ui.filters

import app.filters2.DefaultFiltersNavigation
import app.filters2.UpdateFilters

fun FiltersViewModel.ApplyFiltersAction() {
    filterUpdates.tryEmit(UpdateFilters(currentState().searchFilters))
    viewEvents.tryEmit(DefaultFiltersNavigation)
}
