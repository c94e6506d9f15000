/*
 * Destination emitted when an offer ends, carrying the confetti flag and read-only shipping
 * options.
 */
package ch.ricardo.ui.product

import ui.product.events.ProductDestination

data class ProductOfferEnd(
    val withConfettiAnimation: Boolean,
    val nonEdititableShippingOptions: ShippingOptions.NonEditable,
) : ProductDestination()
