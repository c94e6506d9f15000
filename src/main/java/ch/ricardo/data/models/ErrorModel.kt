/*
 * Error code, group, key and message, with optional BidMetadata defaulting to null.
 */
package ch.ricardo.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class ErrorModel(
    val code: Int,
    val group: String,
    val key: String,
    val message: String,
    val metadata: BidMetadata? = null
)
