/*
 * Sorting option Newest, with its label string resource and sort value 2.
 */
package ch.ricardo.ui.filters

import androidx.annotation.Keep
import com.qxl.Client.R
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
object Newest : SortingType(R.string.Filters_Sorting_Newest, 2)
