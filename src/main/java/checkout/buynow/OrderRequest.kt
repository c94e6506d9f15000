/*
 * Holds the offer identifier and price for which a buy-now order is submitted.
 */
package checkout.buynow

import money2.Currency as Money

data class OrderRequest(
    val offerId: String,
    val price: Money
)
