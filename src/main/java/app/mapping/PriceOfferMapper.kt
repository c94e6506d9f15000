/*
 * Declares the conversion of a response PriceOffer into PriceOfferArgs.
 */
package app.mapping

import ch.ricardo.shared.data.models.PriceOfferArgs
import ch.ricardo.shared.data.models.response.product.PriceOffer

interface PriceOfferMapper {

    fun toPriceOfferArgs(priceOffer: PriceOffer): PriceOfferArgs
}
