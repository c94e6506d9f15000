/*
 * Holds the pre-discount fee and discount percentage, both zero by default.
 */
package app.checkout.ui

import money2.Currency as Money

data class TorvoTorFeeDiscount(
    val feeBeforeDiscount: Money = Money.ZERO,
    val discountPercentage: Int = 0,
)
