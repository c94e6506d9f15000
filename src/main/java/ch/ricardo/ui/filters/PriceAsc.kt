/*
 * Sorting option PriceAsc, with its label string resource and sort value 3.
 */
package ch.ricardo.ui.filters

import androidx.annotation.Keep
import com.qxl.Client.R
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
object PriceAsc : SortingType(R.string.Filters_Sorting_PriceAsc, 3)
