/*
 * Holds a zip code and an integer range, read and written as JSON.
 */
package ch.ricardo.ai.view.result

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Distance(
    val zipCode: String,
    val range: Int,
)
