/*
 * Formats a price, a shipping option and fee flags into display text. It picks the offer label by
 * type, formats the item price and shipping cost, and labels the shipping method. It shows the fee
 * only when it is allowed and sums item, shipping and allowed fee into the total. An amount that
 * is missing, or that the formatter does not return, is shown as "-".
 */
package pricebreakdown

import app.article2.ShippingMethod
import ch.ricardo.shared.ui.model.TextModel
import ch.ricardo.shared.ui.model.ofStringRes
import com.qxl.Client.R
import money.Money
import money.MoneyFormatter
import product.models.LegacyShippingOption2

class PriceBreakdownUiModelMapperImpl(private val currencyFormatter: MoneyFormatter) :
    PriceBreakdownUiModelMapper {

    override fun createUiModel(
        type: PriceBreakdownType,
        itemPrice: Money?,
        shippingOption: LegacyShippingOption2,
        torvoTorEnabled: Boolean,
        torvoTorFee: Money?,
        isTorvoTorOverLimit: Boolean,
    ): PriceBreakdownUiModel {
        val offerTypeLabel = when (type) {
            PriceBreakdownType.AUCTION -> ofStringRes(R.string.TorvoTor_BreakDown_PopUp_Your_Bid)
            PriceBreakdownType.BUY_NOW -> ofStringRes(R.string.TorvoTor_BreakDown_PopUp_BuyNow)
            PriceBreakdownType.PRICE_OFFER -> ofStringRes(R.string.MakeAnOffer_Summary_Your_Offer)
        }
        val price = itemPrice?.let { currencyFormatter.format(it) } ?: "-"
        // A methodId that matches no ShippingMethod gives TextModel.Empty as the shipping label.
        val labelId = ShippingMethod.values().firstOrNull { it.filterCode == shippingOption.methodId }?.descriptionRes
        val shippingOptionLabel = labelId?.let { ofStringRes(it) } ?: TextModel.Empty
        val shippingCost = currencyFormatter.format(shippingOption.cost)

        val isPickup = ShippingMethod.values().firstOrNull { it.filterCode == shippingOption.methodId } == ShippingMethod.PICKUP
        // The fee is dropped to null when the feature is off, the method is pickup or the price is
        // over the limit, whatever fee the caller passed.
        val torvoTorFeeVal = torvoTorFee.takeIf { torvoTorEnabled && !isPickup && !isTorvoTorOverLimit }

        // The total is summed in cents. Example: an item of 5000, shipping of 700 and an allowed
        // fee of 150 give Money(5850); a dropped fee adds zero, and a null item price gives "-".
        val totalPrice = if (itemPrice != null) {
            currencyFormatter.format(Money(itemPrice.cents + shippingOption.cost.cents + (torvoTorFeeVal ?: Money.ZERO).cents)) ?: "-"
        } else {
            "-"
        }

        // The fee text is "-" when the item price is null or the fee was dropped, even if shipping
        // and the item are shown.
        val torvoTorFee = if (itemPrice != null && torvoTorFeeVal != null) {
            currencyFormatter.format(torvoTorFeeVal) ?: "-"
        } else {
            "-"
        }

        return PriceBreakdownUiModel(
            offerTypeLabel = offerTypeLabel,
            price = price,
            shippingOptionLabel = shippingOptionLabel,
            totalPrice = totalPrice,
            shippingCost = shippingCost,
            torvoTorFee = torvoTorFee,
            isTorvoTorOverLimit = isTorvoTorOverLimit,
        )
    }
}
