/*
 * Holds a feedback submission: flow id, language, a list of answers and string metadata, under
 * snake_case JSON keys.
 */
package ch.ricardo.feedback.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FeedbackRequest(
    @Json(name = "flow_id")   val flowId: String,
    @Json(name = "language")  val language: String,
    @Json(name = "answers")   val answers: List<AnswerRequest>,
    @Json(name = "metadata")  val metadata: Map<String, String>
)
