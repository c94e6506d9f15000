/*
 * Serializable seller profile; SerialName maps the snake_case keys, and a missing rating or
 * profilePictureUrl decodes as null.
 */
package product.models

import evverix.Decimal
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Seller(
    val nickname: String,
    val rating: Decimal? = null,
    @SerialName("user_id") val userId: String,
    val city: String,
    @SerialName("zip_code") val zipCode: String,
    val country: String,
    @SerialName("profile_picture_url") val profilePictureUrl: String? = null
)
