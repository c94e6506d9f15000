/*
 * Parcelable navigation argument bundling a multi-select filter's UI model, current search filters
 * and optional query.
 */
package ch.ricardo.ui.filters.option.multi

import android.os.Parcelable

import ch.ricardo.shared.data.search.SearchFilters
import ch.ricardo.ui.filters.FilterUiModel

import kotlinx.parcelize.Parcelize

@Parcelize
data class MultiSelectOptionArgs(
    val uiModel: FilterUiModel.MultiSelect,
    val searchFilters: SearchFilters,
    val query: String?
) : Parcelable
