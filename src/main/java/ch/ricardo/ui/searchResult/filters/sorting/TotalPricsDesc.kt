/*
 * Kept parcelable sorting singleton pairing the descending total-price label with value 10.
 */
package ch.ricardo.ui.searchResult.filters.sorting

import androidx.annotation.Keep
import com.qxl.Client.R
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
object TotalPricsDesc: SortingType(R.string.Filters_Sorting_TotalPriceDesc, 10)
