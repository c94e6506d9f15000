package app.delivery

import ch.ricardo.shared.data.models.LegacyShippingOption
import checkout.shipping.ShippingOptionItem

/** The delivery options as the offer form lists them (a pick-up with the seller's place). Written from DeliveryPresenterImpl's call. */
class DeliveryMethodManager {
    @Suppress("UNCHECKED_CAST")
    fun mapShippingOptions(zipCode: String, city: String, shippingOption: ArrayList<LegacyShippingOption>): ArrayList<ShippingOptionItem> =
        app.common2.mapShippingOptions(city, zipCode, shippingOption) as ArrayList<ShippingOptionItem>
}
