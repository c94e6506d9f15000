/*
 * Holds a seller's contact details read from JSON. Name, email, phone and address are required,
 * while message may be null.
 */
package ch.ricardo.data.models.response.user

import ch.ricardo.shared.data.models.response.user.Address
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SellerContactDetailsResponse(
    @Json(name = "first_name") val firstName: String,
    @Json(name = "last_name") val lastName: String,
    val email: String,
    @Json(name = "phone_number") val phoneNumber: String,
    val address: Address,
    val message: String?
)
