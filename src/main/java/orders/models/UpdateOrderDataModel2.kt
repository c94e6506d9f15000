/*
 * Carries four optional strings for an order update: payment method, payment status, delivery
 * status and shipping status. Each defaults to null, so any subset can be set or decoded.
 */
package orders.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UpdateOrderDataModel2(
    @SerialName("payment_method")
    val paymentMethod: String? = null,
    @SerialName("payment_status")
    val paymentStatus: String? = null,
    @SerialName("delivery_status")
    val deliveryStatus: String? = null,
    @SerialName("shipping_status")
    val shippingStatus: String? = null
)
