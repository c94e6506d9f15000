/*
 * An immutable snapshot of the search screen: the suggestion rows, the query shown and whether
 * suggestions are visible.
 */
package search.state

import search.items.SearchSuggestion

data class SearchViewState(
    val searchSuggestions: List<SearchSuggestion>,
    val currentQuery: String,
    val areSuggestionsVisible: Boolean,
) {
    /** The same screen with these rows. */
    fun withSuggestions(suggestions: List<SearchSuggestion>) = copy(searchSuggestions = suggestions)
}
