/*
 * Holds a JSON response read through Moshi; only "listings" is required, and onWishlist defaults
 * to true when its key is absent.
 */
package ch.ricardo.data.models.response.cockpit

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class JalveTorResponse(
    @Json(name = "search_id")
    val searchId: String?,
    val nickname: String?,
    @Json(name = "listings")
    val sellerArticles: SellerArticles,
    @Json(name = "on_wishlist")
    val onWishlist: Boolean? = true,
    @Json(name = "profile_picture_url")
    val profilePictureUrl: String?
)
