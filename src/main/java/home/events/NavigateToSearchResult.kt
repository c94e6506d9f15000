/*
 * A navigation event that carries an optional query and search filters. Equality and hash are
 * based on both values, and the hash stays consistent with equals.
 */
package home.events

import ch.ricardo.shared.data.search.SearchFilters

class NavigateToSearchResult(
    val query: String?,
    val searchFilters: SearchFilters
) : NavigationEvent() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NavigateToSearchResult) return false
        return searchFilters == other.searchFilters && query == other.query
    }

    /**
     * The filters' hash is multiplied by 31 and the query's hash is added, with a null query
     * counting as 0. For example, a filters hash of 2 and a null query give 62.
     */
    override fun hashCode(): Int = searchFilters.hashCode() * 31 + (query?.hashCode() ?: 0)

    override fun toString(): String = "NavigateToSearchResult(searchFilters=$searchFilters, query=$query)"
}
