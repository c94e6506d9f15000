/*
 * A Destination subtype pairing a username with search filters; equality compares both.
 */
package navigation

import ch.ricardo.shared.data.search.SearchFilters

data class OpenSellerSearchResult(
    val username: String, val filters: SearchFilters
) : Destination()
