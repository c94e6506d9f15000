/*
 * Holds the starting price, TorvoTor fee and selected shipping option of a breakdown.
 */
package pricebreakdown

import money.Money
import product.models.LegacyShippingOption2

data class InitialBreakdownPrice(
    val price: Money?,
    val torvoTorFee: Money?,
    val selectedShippingOption: LegacyShippingOption2
)
