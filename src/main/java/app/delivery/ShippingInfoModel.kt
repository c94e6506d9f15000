/*
 * Inputs of the shipping-cost banner: price, optional post priority, and whether size text
 * follows.
 */
package app.delivery

import money2.Currency as Money

data class ShippingInfoModel(
    val price: Money,
    val priority: PostType?,
    val showSize: Boolean
)
