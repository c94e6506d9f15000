/*
 * Describes an order overview. Seller and buyer details are required. Delivery address, pickup
 * address, seller message and secured transaction fee default to null when the JSON leaves them
 * out. The JSON name `delivery_address` maps to `shippingAddress`.
 */
package ch.ricardo.orderdetaildata.data.network.models

import ch.ricardo.shared.data.models.request.address.ShippingAddress
import ch.ricardo.shared.data.models.response.payment.SecuredTransactionFeeResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OrderOverviewModel(
    @Json(name = "seller_details")
    val sellerDetails: OrderPersonDetails,
    @Json(name = "buyer_details")
    val buyerDetails: OrderPersonDetails,
    @Json(name = "delivery_address")
    val shippingAddress: ShippingAddress? = null,
    @Json(name = "pickup_address") val pickupAddress: ShippingAddress? = null,
    @Json(name = "seller_message") val sellerMessage: String? = null,
    @Json(name = "secured_transaction_fee") val securedTransactionFee: SecuredTransactionFeeResponse? = null,
)
