/*
 * Holds the request body for a similar-articles search.
 */
package recommendation.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The internal constructor limits building to this module; every field defaults to null, so
 * callers set only the criteria they need.
 */
@Serializable
data class SimilarArticlesRequest internal constructor(
    @SerialName("image")
    val image: String? = null,

    @SerialName("zip_code")
    val zipCode: String? = null,

    @SerialName("range")
    val range: Int? = null,

    @SerialName("range_filters")
    val rangeFilters: Map<String, RangeAttribute>? = null,

    @SerialName("attribute_groups")
    val attributes: Map<String, List<String>>? = null,
)
