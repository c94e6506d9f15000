package app.address

import kotlinx.serialization.Serializable

/**
 * [AutoCompleteZipCityResponse] is a single combination of [zip] and city
 */
@Serializable
data class AutoCompleteZipCityResponse(
    val zip: String,
    val city: String,
)
