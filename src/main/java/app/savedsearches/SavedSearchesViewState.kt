/*
 * Screen state whose defaults mean not loading, no searches, no pending navigation and no error.
 */
package app.savedsearches

import app.base.compose.Consumable
import saved.search.SavedSearch

data class SavedSearchesViewState(
    val loading: Boolean = false, val savedSearches: List<SavedSearch> = emptyList(),
    val navigationEvent: Consumable<SavedSearchesNavigation>? = null, val error: Throwable? = null,
)
