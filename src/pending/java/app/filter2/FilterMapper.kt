package app.filter2

import appliedfilter.FilterOption2

interface FilterMapper {
    fun toDomainModel(filterDataModel: FilterOption2): Filter
    /**
     * Only Order filters map back to the data model; other kinds map one way.
     */
    fun toDataModel(filterDomainModel: Filter.Order): FilterOption2
}
