/*
 * Holds a phone entry from JSON, in which the number and the type may each be absent or null.
 */
package ch.ricardo.orderdetaildata.data.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Phone(
  @Json(name="number") val phoneNumber: String? = null,
  @Json(name="type") val phoneType: String? = null,
)
