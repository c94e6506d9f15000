/*
 * Kept parcelable sorting singleton pairing the ascending total-price label with value 9.
 */
package ch.ricardo.ui.searchResult.filters.sorting

import androidx.annotation.Keep
import com.qxl.Client.R
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
object TotalPriceAsc: SortingType(R.string.Filters_Sorting_TotalPriceAsc, 9)
