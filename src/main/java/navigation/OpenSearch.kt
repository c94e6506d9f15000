/*
 * A Destination subtype pairing search filters with a query string; equality compares both.
 */
package navigation

import ch.ricardo.shared.data.search.SearchFilters

data class OpenSearch(
    val filters: SearchFilters,
    val query: String
) : Destination()
