/*
 * Suggestion item pairing the typed query with a suggestion string.
 */
package search.items

data class ArticleSuggestionHeader(val query: String, val suggestion: String) : SearchSuggestion()
