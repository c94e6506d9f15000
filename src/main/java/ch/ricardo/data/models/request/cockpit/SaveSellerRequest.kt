/*
 * Holds the seller nickname sent as a JSON string under seller_nickname.
 */
package ch.ricardo.data.models.request.cockpit

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SaveSellerRequest(
  @Json(name = "seller_nickname") val sellerNickname: String,
)
