package ch.ricardo.data.models.response.order

import zx.p_2
import zx.u_2

/**
 * A missing buyer_has_paid key yields paid = false; only payment_methods may be null or absent.
 */
@u_2(generateAdapter = true)
data class OrderDetailsResponse(
    @p_2(name = "id") val orderId: String,
    @p_2(name = "seller_id") val sellerId: String,
    @p_2(name = "buyer_has_paid") val paid: Boolean = false,
    val article: BoughtArticle,
    @p_2(name = "payment_methods") val paymentMethods: List<PaymentMethodDetails>?,
    @p_2(name = "delivery_details") val shippingDetails: ShippingDetails
)
