/*
 * Holds the JSON shape of whoever made an offer, mapping snake_case keys to Kotlin fields.
 */
package product.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.mobilesharedkmp.network.frontendmobileapi.product.models.Offeror")
public data class Offeror(
    @SerialName("user_id") public val userId: String,
    @SerialName("nickname") public val nickname: String,
    @SerialName("rating") public val rating: String? = null,
    @SerialName("profile_picture_url") public val profilePictureUrl: String? = null
)
