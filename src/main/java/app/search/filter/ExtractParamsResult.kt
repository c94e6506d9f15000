package app.search.filter

import ch.ricardo.shared.data.models.request.search.RangeAttribute

/**
 * Bundles three nullable maps; null is distinct from an empty map for each group.
 */
data class ExtractParamsResult(
    val regularParams: Map<String, String>?,
    val attributes: Map<String, List<String>>?,
    val rangeFilters: Map<String, RangeAttribute>?
)
