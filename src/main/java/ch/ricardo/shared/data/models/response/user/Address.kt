/*
 * Holds a user's postal address read from and written to JSON, mapping snake_case keys such as
 * zip_code onto camelCase properties. Every string defaults to empty and isVerified defaults to
 * false, so an absent key never leaves a property null.
 */
package ch.ricardo.shared.data.models.response.user

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Address(
    val city: String = "",
    @Json(name = "zip_code") val zipCode: String = "",
    @Json(name = "area_code") val areaCode: String = "",
    val country: String = "",
    @Json(name = "address_line_1") val primaryAddressLine: String = "",
    @Json(name = "street_number") val streetNumber: String = "",
    @Json(name = "postal_box") val postalBox: String = "",
    @Json(name = "address_line_2") val secondaryAddressLine: String = "",
    @Json(name = "is_verified") val isVerified: Boolean = false
)
