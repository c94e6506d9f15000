/*
 * Carries six per-status update timestamps as raw strings, each mapped from a snake_case JSON key.
 * All are nullable and have no defaults, so the adapter passes null for any key absent from the
 * JSON.
 */
package ch.ricardo.orderdetaildata.data.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class OrderStatusUpdates(
    @Json(name = "buyer_has_paid_updated_at")
    public val buyerHasPaidUpdatedAt: String?,
    @Json(name = "payment_status_updated_at")
    public val paymentStatusUpdatedAt: String?,
    @Json(name = "shipping_status_updated_at")
    public val shippingStatusUpdatedAt: String?,
    @Json(name = "delivery_status_updated_at")
    public val deliveryStatusUpdatedAt: String?,
    @Json(name = "seller_rating_status_updated_at")
    public val sellerRatingStatusUpdatedAt: String?,
    @Json(name = "buyer_rating_status_updated_at")
    public val buyerRatingStatusUpdatedAt: String?,
)
