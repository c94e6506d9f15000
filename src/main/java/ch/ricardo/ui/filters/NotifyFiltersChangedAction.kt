/*
 * Emits the default navigation event without publishing any filter update.
 */
package ch.ricardo.ui.filters

import app.filters2.DefaultFiltersNavigation

fun FiltersViewModel.NotifyFiltersChangedAction() {
    viewEvents.tryEmit(DefaultFiltersNavigation)
}
