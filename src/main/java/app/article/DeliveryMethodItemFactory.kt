/*
 * Turns a delivery option into a display item by matching its legacy delivery id against shipping
 * method filter codes. The matched group decides the item type and whether the seller or the
 * shipping address is kept.
 */
package app.article

import app.article2.ShippingMethod.*
import ch.ricardo.checkout.completion.data.network.DeliveryOption
import ch.ricardo.shared.data.models.request.address.ShippingAddress
import ch.ricardo.shared.data.models.response.product.Seller
import money2.Currency as Money

// Picks the item type from the legacy delivery code; unknown codes give null.
fun DeliveryOption.createItem(
    cost: Money,
    seller: Seller,
    shippingAddress: ShippingAddress,
    isCumulativeShipping: Boolean,
    isAddressEditable: Boolean,
): DeliveryMethodItem? {
  return when (legacyDeliveryId) {
    // Letter items keep the caller's shipping address and address editability flag.
    LETTER_A.filterCode,
    LETTER_B.filterCode,
    POST_PLUS_LETTER_A.filterCode ->
        DeliveryMethodItem.Letter(
            shippingOption = this,
            cost = cost,
            cumulativeShipping = isCumulativeShipping,
            isEditable = isAddressEditable,
            shippingAddress = shippingAddress,
        )
    // All these methods, courier and cash on delivery included, share the Parcel item, so they get
    // the same icon and keep the shipping address.
    AS_DESCRIBED.filterCode,
    PARCEL_A.filterCode,
    PARCEL_B.filterCode,
    REGISTERED_MAIL.filterCode,
    CASH_ON_DELIVERY.filterCode,
    FORWARDER_OR_COURIER.filterCode,
    SHIPPING_BY_THE_SELLER.filterCode,
    SHIPPING_FROM_ABROAD.filterCode,
    FORWARDER.filterCode,
    COURIER.filterCode,
    SWISS_EXPRESS.filterCode,
    DHL.filterCode ->
        DeliveryMethodItem.Parcel(
            shippingOption = this,
            cost = cost,
            cumulativeShipping = isCumulativeShipping,
            isEditable = isAddressEditable,
            shippingAddress = shippingAddress,
        )
    // Pickup drops isAddressEditable and shippingAddress and keeps the seller.
    PICKUP.filterCode ->
        DeliveryMethodItem.Pickup(
            shippingOption = this,
            cost = cost,
            cumulativeShipping = isCumulativeShipping,
            seller = seller,
        )
    else -> null
  }
}
