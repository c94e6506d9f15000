/*
 * Wraps the open_questions_answers list, which becomes empty when that key is absent.
 */
package ch.ricardo.qna.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SolbeRaResponse(
    @Json(name = "open_questions_answers")
    val solbeRa: List<OpenQuestionAnswer> = emptyList()
)
