/*
 * Recent-search suggestion item whose query and both category fields may be null.
 */
package search.items

data class RecentSearchViewItem(val query: String?, val categoryName: String?, val categoryId: String?) :
    SearchSuggestion()
