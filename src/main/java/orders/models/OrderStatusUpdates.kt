/*
 * Records when each order status last changed, with one nullable timestamp per status.
 */
package orders.models

import app.datetime.Timestamp
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Unlike the other order models, no property has a default, so under default Json settings each
 * key must appear in the input, though its value may be null.
 */
@Serializable
@SerialName("ch.ricardo.mobilesharedkmp.network.frontendmobileapi.orders.models.OrderStatusUpdates")
data class OrderStatusUpdates(
    @SerialName("buyer_has_paid_updated_at") val buyerHasPaidUpdatedAt: Timestamp?,
    @SerialName("payment_status_updated_at") val paymentStatusUpdatedAt: Timestamp?,
    @SerialName("shipping_status_updated_at") val shippingStatusUpdatedAt: Timestamp?,
    @SerialName("delivery_status_updated_at") val deliveryStatusUpdatedAt: Timestamp?,
    @SerialName("seller_rating_status_updated_at") val sellerRatingStatusUpdatedAt: Timestamp?,
    @SerialName("buyer_rating_status_updated_at") val buyerRatingStatusUpdatedAt: Timestamp?
)
