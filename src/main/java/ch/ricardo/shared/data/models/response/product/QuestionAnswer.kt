/*
 * Pairs a required question Post with an optional answer Post, both read from same-named JSON
 * keys.
 */
package ch.ricardo.shared.data.models.response.product

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QuestionAnswer(
    val id: String,

    @Json(name = "question")
    val question : Post,

    @Json(name = "answer")
    val answer : Post?
)
