/*
 * Carries the values a buy-now view shows: price, shipping cost, optional fees before and after
 * discount, banner flags and card logo icon ids.
 */
package app.buynow

import buyinfo.BuyNowInfo
import money2.Currency as Money

data class BuyNowState(
    val buyNowPrice: Money,
    override val isTorvoTorEnabled: Boolean,
    override val isTorvoTorBannerExpanded: Boolean,
    val shippingPrice: Money,
    val torvoTorFeeBeforeDiscount: Money?,
    val torvoTorFee: Money?,
    override val creditCardLogos: List<Int>
) : BuyNowInfo
