package ch.ricardo.ui.product

import ui.product.events.ProductDestination

/**
 * The page's shipping section: whether it is loading and what it shows.
 */
data class ShippingEvent(
    val isLoading: Boolean,
    val state: ShippingState,
) : ProductDestination()
