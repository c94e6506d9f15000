/*
 * Builds a chip callback that forwards the toggled state with this search's id.
 */
package app.savedsearches

import saved.search.SavedSearch

fun handleEmailChipClick(
    onEmailChipClicked: EmailAlertToggleListener,
    savedSearch: SavedSearch,
) = { enabled: Boolean -> onEmailChipClicked(savedSearch.searchId, enabled) }
