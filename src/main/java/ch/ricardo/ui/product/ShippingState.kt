package ch.ricardo.ui.product

import ui.product.events.ShippingInformation

/**
 * What the shipping section shows.
 */
sealed interface ShippingState {
    data class Available(val shippingInformation: ShippingInformation) : ShippingState
}
