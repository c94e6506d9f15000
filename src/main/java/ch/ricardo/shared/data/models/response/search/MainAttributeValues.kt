/*
 * Holds three optional text attributes, brand, model and size, each null when not given.
 */
package ch.ricardo.shared.data.models.response.search

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@kotlinx.serialization.Serializable
data class MainAttributeValues(
    val brand: String?,
    val model: String?,
    val size: String?
)
