/*
 * Suggestion item whose text is passed to onShowAllClicked when clicked.
 */
package search.items

data class ArticleSuggestionFooter(val suggestion: String) : SearchSuggestion()
