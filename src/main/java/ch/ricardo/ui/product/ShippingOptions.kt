/*
 * Tags the same shipping information with one of two variants, NonEditable or Editable, so
 * consumers choose handling by type rather than by a flag.
 */
package ch.ricardo.ui.product

import ui.product.events.ShippingInformation

sealed class ShippingOptions {
    abstract val shippingInformation: ShippingInformation

    data class NonEditable(
        override val shippingInformation: ShippingInformation,
    ) : ShippingOptions()

    data class Editable(
        override val shippingInformation: ShippingInformation,
    ) : ShippingOptions()
}
