/*
 * Parcelable pair of a filter type and the values selected for it.
 */
package ch.ricardo.ui.filters.option.multi

import android.os.Parcelable

import ch.ricardo.ui.filters.FilterType

import kotlinx.parcelize.Parcelize

@Parcelize
data class MultiSelectOptionResultArgs(
    val filterType: FilterType,
    val selectedValues: List<String>,
) : Parcelable
