/*
 * Contract for turning applied filter options into a single search FilterModel.
 */
package app.filters

import appliedfilter.FilterOption
import search.filter.FilterModel

interface FilterMapper {
    fun mapFilters(filters: List<FilterOption>): FilterModel
}
