/*
 * Sealed parcelable base tying each sorting option's string resource label to an integer value.
 */
package ch.ricardo.ui.searchResult.filters.sorting

import android.os.Parcelable
import androidx.annotation.StringRes

sealed class SortingType(@StringRes val name: Int, val value: Int) : Parcelable
