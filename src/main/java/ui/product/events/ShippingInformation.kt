/*
 * Groups shipping options, the selected one or null, and zip code and city.
 */
package ui.product.events

import ch.ricardo.shared.data.models.LegacyShippingOption

data class ShippingInformation(
    val shippingOptions: List<LegacyShippingOption>,
    val selectedShippingOption: LegacyShippingOption?,
    val zipCode: String,
    val city: String,
)
