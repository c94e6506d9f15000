/*
 * Holds bank account details from JSON, with the holder's address nested as an IbanAddress; every
 * field may be null.
 */
package ch.ricardo.shared.data.models.response.user

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IbanInfo(
    @Json(name = "number") val number: String?,
    @Json(name = "holder_name") val holderName: String?,
    @Json(name = "holder_address") val holderAddress: IbanAddress?
)
