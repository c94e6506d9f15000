/*
 * Request body holding answer text and a public flag, serialized as answer and is_public.
 */
package ch.ricardo.qna.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PostAnswerRequest(
    @Json(name = "answer")
    val answerText: String,
    @Json(name = "is_public")
    val makeAnswerPublic: Boolean,
)
