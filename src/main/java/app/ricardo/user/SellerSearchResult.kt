/*
 * Destination with nickname and SearchFilters, both required, unlike Search's defaulted fields.
 */
package app.ricardo.user

import ch.ricardo.shared.data.search.SearchFilters

internal data class SellerSearchResult(
    val nickname: String,
    val filters: SearchFilters,
) : DeepLinkDestination()
