/*
 * Sorting option TotalPriceDesc, with its label string resource and sort value 10.
 */
package ch.ricardo.ui.filters

import androidx.annotation.Keep
import com.qxl.Client.R
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
object TotalPriceDesc : SortingType(R.string.Filters_Sorting_TotalPriceDesc, 10)
