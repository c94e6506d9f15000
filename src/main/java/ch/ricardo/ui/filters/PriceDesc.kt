/*
 * Sorting option PriceDesc, with its label string resource and sort value 4.
 */
package ch.ricardo.ui.filters

import androidx.annotation.Keep
import com.qxl.Client.R
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
object PriceDesc : SortingType(R.string.Filters_Sorting_PriceDesc, 4)
