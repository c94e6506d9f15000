/*
 * Holds one attribute filter value: an id, a name and a count, all required.
 */
package ch.ricardo.shared.data.search

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AttributeFilterValue(
    val id: String,
    val name: String,
    val count: Int,
)
