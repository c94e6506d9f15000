/*
 * Holds one postal address read from JSON; every property is a non-null string that defaults to
 * empty when its key is absent, and @Json maps the snake_case keys.
 */
package ch.ricardo.data.models.response.user

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Address(
  val city: String = "",
  @Json(name = "zip_code")
  val zipCode: String = "",
  @Json(name = "area_code")
  val areaCode: String = "",
  val country: String = "",
  @Json(name = "address_line_1")
  val primaryAddressLine: String = "",
  @Json(name = "street_number")
  val streetNumber: String = "",
  @Json(name = "postal_box")
  val postalBox: String = "",
  @Json(name = "address_line_2")
  val secondaryAddressLine: String = "",
)
