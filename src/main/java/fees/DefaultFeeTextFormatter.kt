/*
 * Builds the fee explanation as a string resource with format parameters, picked by fee type. For
 * auctions, the text depends only on where totalFee falls against minFee and maxFee. For fixed
 * prices, it shows the amount left after the fee and the fee itself, each taken via getFrancs and
 * rounded to a 0.05 increment. A null price gives a missing-price error text for either type.
 */
package fees

import ch.ricardo.shared.ui.model.TextModel
import ch.ricardo.shared.ui.model.ofStringRes
import com.qxl.Client.R
import lanberel.fee.FeeType
import lanberel.fee.Fees
import money2.Currency as Money
import money2.formatAmount
import money2.roundToIncrement
import java.math.BigDecimal

class DefaultFeeTextFormatter : FeeTextFormatter {

    override fun format(price: Money?, fees: Fees, feeType: FeeType): TextModel.WithParams {
        return when (feeType) {
            FeeType.Auction -> if (price == null) ofStringRes(R.string.LanbeRel_Price_Error_MissingAuctionPrice) else {
                when {
                    // Branch order matters: when minFee is not below maxFee, or totalFee equals
                    // both, the below-minimum text wins.
                    fees.totalFee <= fees.minFee -> TextModel.WithParams(
                        stringRes = R.string.LanbeRel_Fee_AuctionPrice_SmallerThanMin,
                        params = listOf(fees.formatRate(), fees.minFee.toFormattedString(), fees.maxFee.toFormattedString())
                    )
                    fees.totalFee >= fees.maxFee -> TextModel.WithParams(
                        stringRes = R.string.LanbeRel_Fee_AuctionPrice_LargerThanMax,
                        params = listOf(fees.maxFee.toFormattedString())
                    )
                    else -> TextModel.WithParams(
                        stringRes = R.string.LanbeRel_Fee_AuctionPrice,
                        params = listOf(fees.formatRate(), fees.maxFee.toFormattedString())
                    )
                }
            }
            FeeType.Fixed -> if (price == null) ofStringRes(R.string.LanbeRel_Price_Error_MissingFixedPrice) else {
                val feeFrancs = fees.totalFee.getFrancs()
                // The subtraction uses unrounded amounts and each figure is rounded on its own, so
                // the two shown values need not add up to the rounded price.
                val listingFrancs = price.minus(fees.totalFee).getFrancs()
                TextModel.WithParams(
                    stringRes = R.string.LanbeRel_Fee_FixedPrice,
                    params = listOf(
                        listingFrancs.roundToIncrement(BigDecimal("0.05")).formatAmount(),
                        feeFrancs.roundToIncrement(BigDecimal("0.05")).formatAmount()
                    )
                )
            }
        }
    }
}
