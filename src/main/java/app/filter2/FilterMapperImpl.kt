package app.filter2

import appliedfilter.FilterOption
import selvifen.domain.SortOption

/**
 * Mapper for filters between the data model and the domain model.
 */
open class FilterMapperImpl : FilterMapper {

    /**
     * Converts a data model [filterDataModel] to a domain model.
     */
    final override fun toDomainModel(filterDataModel: FilterOption): Filter = when (filterDataModel) {
        is FilterOption.SearchTerm -> Filter.SearchSentence(
            filterDataModel.value ?: "",
            filterDataModel.kind
        )

        is FilterOption.Order -> {
            // ascending true maps to DefaultSortOption and false maps to PriceSortOption.
            // toDataModel reverses this by testing only for PriceSortOption, so any other
            // SortOption comes back as DefaultSortOption after a round trip.
            Filter.Order(
                when (filterDataModel.ascending) {
                    true -> SortOption.DefaultSortOption
                    // No else branch is needed because ascending is a non-null Boolean.
                    false -> SortOption.PriceSortOption
                },
                filterDataModel.kind
            )
        }

        is FilterOption.Status -> Filter.Status(
            filterDataModel.value ?: "",
            filterDataModel.kind
        )

        is FilterOption.User -> Filter.User(
            filterDataModel.value
                ?: "", filterDataModel.kind
        )
    }

    /**
     * Converts a domain model [filterDomainModel] to a data model.
     */
    final override fun toDataModel(filterDomainModel: Filter.Order): FilterOption =
        FilterOption.Order(filterDomainModel.ordering !is SortOption.PriceSortOption)
}
