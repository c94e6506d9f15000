/*
 * Holds a fee amount with optional discount details, defaulting to zero.
 */
package app.checkout.ui

import money2.Currency as Money

data class TorvoTorFee(
    val fee: Money = Money.ZERO,
    val torvoTorFeeDiscount: TorvoTorFeeDiscount? = null,
)
