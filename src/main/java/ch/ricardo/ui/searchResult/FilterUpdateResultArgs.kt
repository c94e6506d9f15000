/*
 * Wraps updated search filters so they can be passed on as a Parcelable result.
 */
package ch.ricardo.ui.searchResult

import android.os.Parcelable
import ch.ricardo.shared.data.search.SearchFilters
import kotlinx.parcelize.Parcelize

@Parcelize
data class FilterUpdateResultArgs(val filters: SearchFilters) : Parcelable
