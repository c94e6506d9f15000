/*
 * Holds the formatted labels and amounts that the mapper builds for one price breakdown.
 */
package pricebreakdown

import ch.ricardo.shared.ui.model.TextModel

data class PriceBreakdownUiModel(
    val offerTypeLabel: TextModel.WithParams,
    val price: String,
    val shippingOptionLabel: TextModel,
    val totalPrice: String,
    val shippingCost: String,
    val torvoTorFee: String?,
    val isTorvoTorOverLimit: Boolean?,
)
