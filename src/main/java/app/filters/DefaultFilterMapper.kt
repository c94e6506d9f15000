/*
 * Folds a list of applied filter options into one FilterModel, starting from a default model and
 * copying in the field each option sets. Options are applied in list order, so when the same kind
 * appears twice the later one wins.
 */
package app.filters

import appliedfilter.FilterOption
import search.filter.FilterModel
import search.filter.SortingOrder

class DefaultFilterMapper : FilterMapper {
    override fun mapFilters(filters: List<FilterOption>): FilterModel {
        var result = FilterModel()
        filters.forEach { option ->
            when (option) {
                is FilterOption.SearchTerm -> {
                    // A null value sets the field to an empty string rather than keeping the value
                    // an earlier option set.
                    result = result.copy(searchSentence = option.value ?: "")
                }
                is FilterOption.Order -> {
                    result = result.copy(
                        sortingOrder = if (option.ascending) SortingOrder.NEWEST_FIRST else SortingOrder.OLDEST_FIRST
                    )
                }
                is FilterOption.Status -> {
                    result = result.copy(status = option.value ?: "")
                }
                is FilterOption.User -> {
                    result = result.copy(username = option.value ?: "")
                }
            }
        }
        return result
    }
}
