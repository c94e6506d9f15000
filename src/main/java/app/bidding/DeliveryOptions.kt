/*
 * Holds the delivery methods offered for a bid, the selected one, its title text, and a city and
 * zip code.
 */
package app.bidding

import ch.ricardo.shared.ui.model.TextModel
import checkout.shipping.ShippingOptionItem

data class DeliveryOptions(
	val deliveryMethods: List<ShippingOptionItem>,
	val selectedDeliveryMethod: ShippingOptionItem,
	val deliveryMethodTitle: TextModel,
	val city: String,
	val zipCode: String
)
