/*
 * Holds translated article text read from JSON: four required strings, plus subtitle and a
 * questions-and-answers map that default to null and empty when their keys are absent.
 */
package ch.ricardo.data.models.response.translation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProductTranslationResponse(
    @Json(name = "article_id")
    val articleId: String,
    val title: String,
    val subtitle: String? = null,
    val description: String,
    @Json(name = "language")
    val language: String,
    @Json(name = "questions_and_answers")
    val questionsAnswers: Map<String, String> = emptyMap(),

    )
