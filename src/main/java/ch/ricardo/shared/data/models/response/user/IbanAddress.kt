/*
 * Holds an account holder's address from JSON; all six fields are nullable with no defaults, so an
 * absent or null key becomes null.
 */
package ch.ricardo.shared.data.models.response.user

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IbanAddress(
        @Json(name = "line1") val line1: String?,
        @Json(name = "line2") val line2: String?,
        @Json(name = "street_number") val streetNumber: String?,
        @Json(name = "city") val city: String?,
        @Json(name = "zipcode") val zipCode: String?,
        @Json(name = "country") val country: String?
)
