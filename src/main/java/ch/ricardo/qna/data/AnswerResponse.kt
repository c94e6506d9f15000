/*
 * Holds a single required string id that has no default value.
 */
package ch.ricardo.qna.data

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class AnswerResponse(val id: String)
