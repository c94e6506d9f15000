package ch.ricardo.orderdetaildata.data.network.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only status is required. Every other field falls back to null when its key is absent, and dates
 * stay as raw strings.
 */
@JsonClass(generateAdapter = true)
data class Cancellation(
    val status: String,

    @Json(name = "expiration_date")
    val expirationDate: String? = null,

    @Json(name = "creation_date")
    val creationDate: String? = null,

    @Json(name = "updated_at")
    val updatedAt: String? = null,

    @Json(name = "seller_description")
    val sellerDescription: String? = null,

    @Json(name = "buyer_description")
    val buyerDescription: String? = null,

    val reason: String? = null
)
