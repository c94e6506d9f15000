/*
 * Converts FilterOption to any Filter, but back only from Filter.Order.
 */
package app.filter2

import appliedfilter.FilterOption

interface FilterMapper {
    fun toDomainModel(filterDataModel: FilterOption): Filter
    fun toDataModel(filterDomainModel: Filter.Order): FilterOption
}
