/*
 * Wraps the list found under open_questions_answers; an absent key leaves the declared empty list.
 */
package ch.ricardo.data.models.response.solbeRa

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SolbeRaResponse(
    @Json(name = "open_questions_answers") val solbeRa: List<OpenQuestionAnswer> = emptyList(),
)
