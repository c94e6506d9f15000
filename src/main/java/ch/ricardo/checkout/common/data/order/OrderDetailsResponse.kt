/*
 * Models the order details JSON response by mapping its snake_case keys onto property names. When
 * their keys are absent, the paid flag defaults to false and the compute payment list defaults to
 * empty. The secured-transaction fee may be absent or null. The order and seller identifiers, the
 * article and the delivery details have no defaults.
 */
package ch.ricardo.checkout.common.data.order

import ch.ricardo.data.models.response.order.BoughtArticle
import ch.ricardo.data.models.response.order.ShippingDetails

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OrderDetailsResponse(
    @Json(name = "id") val orderId: String,
    @Json(name = "seller_id") val sellerId: String,
    @Json(name = "buyer_has_paid") val paid: Boolean = false,
    @Json(name = "article") val article: BoughtArticle,
    @Json(name = "delivery_details") val shippingDetails: ShippingDetails,
    @Json(name = "compute_payments") val computePaymentMethods: List<ComputePaymentMethod> = listOf(),
    @Json(name = "secured_transaction_fee") val securedTransactionFeeModel: SecuredTransactionFeeResponse? = null,
)
