/*
 * Holds one seller entry from a search response, mapping snake_case JSON keys onto properties.
 * Only the profile picture URL may be absent.
 */
package ch.ricardo.shared.data.models.response.search

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SellerInfo(
    @Json(name = "seller_id") val sellerId: String,
    @Json(name = "seller_username") val nickname: String,
    @Json(name = "articles_count") val totalCount: Int,
    @Json(name = "profile_picture_url") val profilePictureUrl: String?
)
