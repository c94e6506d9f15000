/*
 * Holds one answer to a question, with its id, text, answer and type, read and written under
 * snake_case JSON keys.
 */
package ch.ricardo.feedback.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AnswerRequest(
    @Json(name = "question_id")  val questionId: String,
    @Json(name = "question_text") val questionText: String,
    @Json(name = "answer")        val answer: String,
    @Json(name = "type")          val type: String
)
