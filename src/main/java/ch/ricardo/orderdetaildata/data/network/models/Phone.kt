/*
 * Phone number and type from JSON; both optional, defaulting to null when absent.
 */
package ch.ricardo.orderdetaildata.data.network.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Phone(
    @Json(name = "number") val phoneNumber : String? = null,
    @Json(name = "type") val phoneType : String? = null
)
