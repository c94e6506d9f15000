/*
 * Adapts a two-argument scroll callback to one argument by binding this saved search's id to each
 * state it forwards.
 */
package app.savedsearches

import app.ranges.SavedScrollState
import saved.search.SavedSearch

class SearchScrollListener(
    val onScrolled: (String, SavedScrollState) -> Unit,
    val savedSearch: SavedSearch
) : (SavedScrollState) -> Unit {
    override fun invoke(ss: SavedScrollState) {
        onScrolled(savedSearch.searchId, ss)
    }
}
