/*
 * Holds the raw timestamp string of the last update for each order stage, read by a
 * Moshi-generated adapter without parsing into date types.
 */
package ch.ricardo.orderdetaildata.data.network.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every field is nullable, so callers must handle a null value for any stage.
 */
@JsonClass(generateAdapter = true)
data class OrderStatusUpdates(
    @Json(name = "buyer_has_paid_updated_at")
    val buyerHasPaidUpdatedAt: String?,
    @Json(name = "payment_status_updated_at")
    val paymentStatusUpdatedAt: String?,
    @Json(name = "shipping_status_updated_at")
    val shippingStatusUpdatedAt: String?,
    @Json(name = "delivery_status_updated_at")
    val deliveryStatusUpdatedAt: String?,
    @Json(name = "seller_rating_status_updated_at")
    val sellerRatingStatusUpdatedAt: String?,
    @Json(name = "buyer_rating_status_updated_at")
    val buyerRatingStatusUpdatedAt: String?,
)
