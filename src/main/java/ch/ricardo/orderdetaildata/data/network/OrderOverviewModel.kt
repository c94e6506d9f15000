/*
 * Defines the JSON shape of an order overview for Moshi's generated adapter: seller and buyer
 * details must be present, while the delivery address, pickup address and seller message may be
 * missing or null and then stay null.
 */
package ch.ricardo.orderdetaildata.data.network

import ch.ricardo.shared.data.models.request.address.ShippingAddress

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OrderOverviewModel(
    @Json(name = "seller_details") val sellerDetails: OrderPersonDetails,
    @Json(name = "buyer_details") val buyerDetails: OrderPersonDetails,
    @Json(name = "delivery_address") val shippingAddress: ShippingAddress? = null,
    @Json(name = "pickup_address") val pickupAddress: ShippingAddress? = null,
    @Json(name = "seller_message") val sellerMessage: String? = null
)
