/*
 * Holds answer text and an is_public flag, read and written as JSON by a generated Moshi adapter.
 */
package ch.ricardo.data.models.request.product

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PostAnswerRequest(
    @Json(name = "answer") val answerText: String,
    @Json(name = "is_public") val makeAnswerPublic: Boolean,
)
