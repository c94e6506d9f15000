/*
 * Builds a delivery presenter from a zip code, city and list of legacy shipping options.
 */
package checkout.shipping

import ch.ricardo.shared.data.models.LegacyShippingOption

interface DeliveryPresenterFactory {
    fun createPresenter(
        zipCode: String,
        city: String,
        shippingOption: ArrayList<LegacyShippingOption>
    ): DeliveryPresenterImpl
}
