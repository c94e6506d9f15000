/*
 * Parcelable result of the range screen: the filter type and a nullable minimum–maximum pair.
 */
package ch.ricardo.ui.filters.range

import android.os.Parcelable
import ch.ricardo.ui.filters.FilterType
import kotlinx.parcelize.Parcelize

@Parcelize
data class RangeFilterResultArgs(
    val filterType: FilterType,
    val rangeSelection: Pair<Double?, Double?>
) : Parcelable
