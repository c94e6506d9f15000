/*
 * Parcelable inputs for the filters screen; every field has a default, so all of them may be
 * omitted.
 */
package ch.ricardo.ui.filters

import android.os.Parcelable
import ch.ricardo.shared.data.search.SearchFilters
import kotlinx.parcelize.Parcelize

@Parcelize
data class FiltersInternalArgs(
    val query: String? = null,
    val filters: SearchFilters = SearchFilters(),
    val searchId: String = "",
) : Parcelable
