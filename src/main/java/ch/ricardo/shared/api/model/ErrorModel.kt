/*
 * Describes an API error by code, group, key and message, with optional bid metadata attached.
 */
package ch.ricardo.shared.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ErrorModel(
    val code: Int,
    val group: String,
    val key: String,
    val message: String,
    val metadata: BidMetadata? = null
)
