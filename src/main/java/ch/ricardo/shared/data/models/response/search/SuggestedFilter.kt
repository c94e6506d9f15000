/*
 * Holds one suggested search filter whose four string fields are all required.
 */
package ch.ricardo.shared.data.models.response.search

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SuggestedFilter(
    val key: String,
    val value: String,
    val name: String,
    val type: String
)
