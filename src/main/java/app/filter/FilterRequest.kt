/*
 * Filter parameters for a request; every field defaults to null when unset.
 */
package app.filter

import recommendation.models.RangeAttribute

data class FilterRequest(
    val zipCode: String? = null,
    val range: Int? = null,
    val rangeFilters: Map<String, RangeAttribute>? = null,
    val attributes: Map<String, List<String>>? = null,
)
