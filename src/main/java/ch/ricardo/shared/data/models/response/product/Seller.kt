/*
 * Describes a seller as read from JSON; rating and profile picture URL may be null, and all other
 * fields are required strings.
 */
package ch.ricardo.shared.data.models.response.product

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.math.BigDecimal

@JsonClass(generateAdapter = true)
data class Seller(
    val nickname: String,

    val rating: BigDecimal?,

    @Json(name = "user_id")
    val userId: String,

    val city: String,

    @Json(name = "zip_code")
    val zipCode: String,

    val country: String,

    @Json(name = "profile_picture_url")
    val profilePictureUrl: String?,
)
