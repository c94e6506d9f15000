/*
 * Holds one zip code and city pair, both required non-null strings.
 */
package ch.ricardo.data.models.response.logistics

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AutoCompleteZipCityResponse(
    val zip: String,
    val city: String
)
