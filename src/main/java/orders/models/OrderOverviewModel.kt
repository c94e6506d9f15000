/*
 * Holds an order overview decoded by kotlinx.serialization, with each property read from the
 * snake_case key named in its SerialName.
 */
package orders.models

import app.address.ShippingAddress
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so absent keys still decode: the person details become empty
 * objects and everything else becomes null.
 */
@Serializable
@SerialName("ch.ricardo.mobilesharedkmp.network.frontendmobileapi.orders.models.OrderOverviewModel")
data class OrderOverviewModel(
    @SerialName("seller_details") val sellerDetails: OrderPersonDetails = OrderPersonDetails(),
    @SerialName("buyer_details") val buyerDetails: OrderPersonDetails = OrderPersonDetails(),
    @SerialName("delivery_address") val shippingAddress: ShippingAddress? = null,
    @SerialName("pickup_address") val pickupAddress: ShippingAddress? = null,
    @SerialName("seller_message") val sellerMessage: String? = null,
    @SerialName("secured_transaction_fee") val securedTransactionFee: SecuredTransactionFeeResponse2? = null
)
