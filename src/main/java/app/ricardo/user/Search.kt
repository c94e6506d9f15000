/*
 * Destination pairing query and SearchFilters; Search() uses an empty query and default filters.
 */
package app.ricardo.user

import ch.ricardo.shared.data.search.SearchFilters

internal data class Search(
    val query: String = "",
    val params: SearchFilters = SearchFilters()
) : DeepLinkDestination()
