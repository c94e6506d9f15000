/*
 * Holds a question-and-answer entry in which every field has a default, so each key absent from
 * the JSON becomes an empty string or false.
 */
package ch.ricardo.qna.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OpenQuestionAnswer(
    val id: String = "",
    val message: String = "",
    val time: String = "",
    val author: String = "",
    @Json(name = "is_question")
    val isQuestion: Boolean = false,
    @Json(name = "image_url")
    val imageUrl: String = "",
    @Json(name = "article_id")
    val articleId: String = "",
    val title: String = ""
)
