/*
 * Holds the question text; with no @Json name, its JSON key is question.
 */
package ch.ricardo.data.models.request.product

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PostQuestionRequest(
    val question: String
)
