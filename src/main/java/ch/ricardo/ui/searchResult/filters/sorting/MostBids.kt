/*
 * Kept parcelable sorting singleton pairing the most-bids label with value 5.
 */
package ch.ricardo.ui.searchResult.filters.sorting

import androidx.annotation.Keep
import com.qxl.Client.R
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
object MostBids: SortingType(R.string.Filters_Sorting_MostBids, 5)
