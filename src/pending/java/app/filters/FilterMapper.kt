package app.filters

import appliedfilter.FilterOption2
import search.filter.FilterModel

interface FilterMapper {
    /**
     * Folds the applied filter options into a single FilterModel.
     */
    fun mapFilters(filters: List<FilterOption2>): FilterModel
}
