/*
 * Carries an optional minimum and maximum, both kept as strings, serialized as a JSON object.
 */
package ch.ricardo.data.models.request.search

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RangeAttribute(
    val min: String?,
    val max: String?
)
