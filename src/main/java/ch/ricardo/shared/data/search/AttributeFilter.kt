/*
 * Models the three shapes of a search attribute filter as a sealed hierarchy, and each subtype
 * asks Moshi for its own adapter. Single and Multi carry identical fields, while Range carries
 * numeric bounds and an optional unit name. @Json maps the snake_case keys, and only childKey and
 * unit may be null.
 */
package ch.ricardo.shared.data.search

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

sealed class AttributeFilter {

    @JsonClass(generateAdapter = true)
    data class Single(
        val name: String,
        val key: String,
        @Json(name = "child_key")
        val childKey: String?,
        @Json(name = "is_group")
        val isGroup: Boolean,
        val values: List<AttributeFilterValue>,
    ) : AttributeFilter()

    @JsonClass(generateAdapter = true)
    data class Multi(
        val name: String,
        val key: String,
        @Json(name = "child_key")
        val childKey: String?,
        @Json(name = "is_group")
        val isGroup: Boolean,
        val values: List<AttributeFilterValue>,
    ) : AttributeFilter()

    @JsonClass(generateAdapter = true)
    data class Range(
        val name: String,
        val key: String,
        @Json(name = "min_value")
        val min: Double,
        @Json(name = "max_value")
        val max: Double,
        @Json(name = "unit_name")
        val unit: String?,
    ) : AttributeFilter()
}
