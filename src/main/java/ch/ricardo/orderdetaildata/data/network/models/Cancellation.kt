/*
 * Holds a cancellation's status plus optional dates, descriptions and reason. Only status is
 * required, the other six properties default to null, and Moshi generates the adapter from the
 * @Json names.
 */
package ch.ricardo.orderdetaildata.data.network.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Cancellation(
    @Json(name = "status") val status: String,
    @Json(name = "expiration_date") val expirationDate: String? = null,
    @Json(name = "creation_date") val creationDate: String? = null,
    @Json(name = "updated_at") val updatedAt: String? = null,
    @Json(name = "seller_description") val sellerDescription: String? = null,
    @Json(name = "buyer_description") val buyerDescription: String? = null,
    @Json(name = "reason") val reason: String? = null
)
