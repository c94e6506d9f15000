/*
 * Declares the most-bids sorting type as a kept, parcelable singleton with its title string and
 * the number 5.
 */
package ch.ricardo.ui.filters

import androidx.annotation.Keep
import com.qxl.Client.R
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
object MostBids : SortingType(
    R.string.Filters_Sorting_MostBids,
    5,
)
