/*
 * Autocomplete suggestion: query, matched term, optional category name and id, and a count.
 */
package search.items

data class AutocompleteSuggestionViewItem(
    val query: String, val term: String, val categoryName: String?, val categoryId: String?, val count: Int
) : SearchSuggestion()
