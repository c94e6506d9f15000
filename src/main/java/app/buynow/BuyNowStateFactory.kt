/*
 * Declares how a buy-now state is built from a product, banner state, card logos and an optional
 * chosen shipping option, with a nullable result.
 */
package app.buynow

import ch.ricardo.shared.data.models.LegacyShippingOption
import ch.ricardo.shared.data.models.response.product.Product
import app.payment.CreditCardLogo

interface BuyNowStateFactory {
    fun create(
        product: Product,
        torvoTorBannerExpandedState: Boolean,
        creditCardLogos: List<CreditCardLogo>,
        selectedShippingOption: LegacyShippingOption?
    ): BuyNowState?
}
