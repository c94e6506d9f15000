package app.filter

import app.similar.LabeledFilter
import recommendation.models.SuggestedFilters

/**
 * Maps between the domain filter models ([LabeledFilter]) and the API client request models
 * ([FilterRequest]).
 */
interface FilterMapper {
    /**
     * Build a [FilterRequest] from the current set of [filters], converting
     * selected values to their API representation.
     */
    fun buildFilterRequest(filters: List<LabeledFilter>): FilterRequest

    /**
     * Merge a [SuggestedFilters] API [response] into the current [currentFilters], preserving
     * the user-selected near-me switch and size values.
     */
    fun buildFilters(
        response: SuggestedFilters,
        currentFilters: List<LabeledFilter>,
    ): ArrayList<LabeledFilter>
}
