/*
 * Kept parcelable sorting singleton pairing the relevance label with value 0.
 */
package ch.ricardo.ui.searchResult.filters.sorting

import androidx.annotation.Keep
import com.qxl.Client.R
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
object BestMatch: SortingType(R.string.Filters_Sorting_Relevance, 0)
