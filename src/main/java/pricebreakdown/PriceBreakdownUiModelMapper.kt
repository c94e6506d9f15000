/*
 * Defines how a PriceBreakdownUiModel is built; the presenter calls it for every Success state and
 * passes fee and limit flags it has already decided.
 */
package pricebreakdown

import money.Money
import product.models.LegacyShippingOption2

interface PriceBreakdownUiModelMapper {
    fun createUiModel(
        type: PriceBreakdownType,
        itemPrice: Money?,
        shippingOption: LegacyShippingOption2,
        torvoTorEnabled: Boolean,
        torvoTorFee: Money?,
        isTorvoTorOverLimit: Boolean,
    ): PriceBreakdownUiModel
}
