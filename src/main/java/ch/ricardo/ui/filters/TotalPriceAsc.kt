/*
 * Sorting option TotalPriceAsc, with its label string resource and sort value 9.
 */
package ch.ricardo.ui.filters

import androidx.annotation.Keep
import com.qxl.Client.R
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
object TotalPriceAsc : SortingType(R.string.Filters_Sorting_TotalPriceAsc, 9)
