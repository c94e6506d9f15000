/*
 * Turns a response PriceOffer into PriceOfferArgs, wrapping the price in CurrencyParcel and
 * converting an optional shipping option through LegacyShippingOptionMapper.
 */
package app.mapping

import ch.ricardo.shared.data.models.CurrencyParcel
import ch.ricardo.shared.data.models.PriceOfferArgs
import ch.ricardo.shared.data.models.response.product.PriceOffer

class PriceOfferMapperImpl(
    val legacyShippingOptionMapper: LegacyShippingOptionMapper
) : PriceOfferMapper {

    /**
     * Only price and shippingOption change form. A null shippingOption stays null, and the
     * remaining fields are copied unchanged.
     */
    override fun toPriceOfferArgs(priceOffer: PriceOffer): PriceOfferArgs {
        return PriceOfferArgs(
            id = priceOffer.id,
            price = CurrencyParcel(priceOffer.price),
            expiresAt = priceOffer.expiresAt,
            shippingOption = priceOffer.shippingOption?.let {
                legacyShippingOptionMapper.toLegacyShippingOptionArgs(
                    it
                )
            },
            transactionType = priceOffer.transactionType,
            offeror = priceOffer.offeror,
            status = priceOffer.status,
            rejectionReason = priceOffer.rejectionReason
        )
    }
}
