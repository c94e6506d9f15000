package search.items

/** A row of the search screen's suggestions: a recent search, an autocomplete term, an article, their headers. */
sealed class SearchSuggestion
