package search.state

import search.items.SearchSuggestion

/**
 * One immutable screen snapshot, published through SearchViewModel.viewStates.
 */
data class SearchViewState(
    val query: String,
    val suggestions: List<SearchSuggestion>,
    val shouldInsertQuery: Boolean,
)
