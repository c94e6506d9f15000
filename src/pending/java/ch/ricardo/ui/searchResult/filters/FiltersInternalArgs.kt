/*
 * Parcelable bundle of a search's query, filters, id and origin, where userOrigin is the only
 * field without a default.
 */
package ch.ricardo.ui.searchResult.filters

import android.os.Parcelable
import ch.ricardo.data.search.SearchFilters
import kotlinx.parcelize.Parcelize

@Parcelize
data class FiltersInternalArgs(
    val query: String? = null,
    val filters: SearchFilters = SearchFilters(),
    val searchId: String = "",
    val userOrigin: FiltersUserOrigin
) : Parcelable
