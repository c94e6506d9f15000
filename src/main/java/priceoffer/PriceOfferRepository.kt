package priceoffer

import ch.ricardo.data.models.request.priceOffer.PriceOfferDecision
import ch.ricardo.shared.data.models.LegacyShippingOption
import java.math.BigDecimal

/** A buyer's price offer on an article and the seller's answer to it. Written from its callers' use. */
interface PriceOfferRepository {
    suspend fun createPriceOffer(articleId: String, offerPrice: BigDecimal, shippingOption: LegacyShippingOption): Boolean

    suspend fun respondToPriceOffer(offerId: String, priceOfferDecision: PriceOfferDecision): Boolean
}
