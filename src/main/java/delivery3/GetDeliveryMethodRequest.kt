/*
 * Bundles the shipping options, the chosen option and the destination zip code and city into one
 * value.
 */
package delivery3

import ch.ricardo.shared.data.models.LegacyShippingOption

data class GetDeliveryMethodRequest(
    val shippingOptions: List<LegacyShippingOption>,
    val selectedShippingOption: LegacyShippingOption,
    val zipCode: String,
    val city: String
)
