/*
 * Contract for building a bid state from a product, delivery and insurance flags, card logos and
 * an optional chosen shipping option, where the result may be null.
 */
package app.bidding

import app.payment.CreditCardLogo as CardLogo
import bidding.BidState
import ch.ricardo.shared.data.models.LegacyShippingOption
import ch.ricardo.shared.data.models.response.product.Product

interface BidStateFactory {
    fun createState(
        product: Product,
        delivery: Boolean,
        insured: Boolean,
        hasTracking: Boolean,
        creditCardLogos: List<CardLogo>,
        selectedShippingOption: LegacyShippingOption?
    ): BidState?
}
