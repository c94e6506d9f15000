package app.bidding

import app.article2.ShippingMethod
import bidding.AuctionBidStatus
import app.featureflags.FeatureFlags
import app.mapper.isSecuredPriceReached
import app.payment.CreditCardLogo as CardLogo
import bidding.BidState
import ch.ricardo.shared.data.models.LegacyShippingOption
import ch.ricardo.shared.data.models.response.product.Product

class BidStateFactoryImpl(
    val remoteConfigManager: FeatureFlags,
) : BidStateFactory {

    override fun createState(
        product: Product,
        delivery: Boolean,
        insured: Boolean,
        hasTracking: Boolean,
        creditCardLogos: List<CardLogo>,
        selectedShippingOption: LegacyShippingOption?,
    ): BidState? {
        // Prefer the first option that is not a pickup, otherwise fall back to the last one
        val option =
            selectedShippingOption ?: product.shippingOptions.firstOrNull {
                // A method id that no ShippingMethod has is skipped, just like a pickup.
                val method = ShippingMethod.values().firstOrNull { method -> method.filterCode == it.methodId }
                method != ShippingMethod.PICKUP && method != null
            } ?: product.shippingOptions.lastOrNull()
            ?: return null
        // Without a bid price no state is built, and the caller gets null.
        val lastBid = product.bidPrice ?: return null
        // A missing bid list gives an empty list, and missing nicknames and avatars become empty
        // strings.
        val bidList = product.lastBids?.map { bid ->
            BidSummary(
                bidderName = bid.nickname.orEmpty(),
                bidderAvatarUrl = bid.profilePictureUrl.orEmpty(),
                isWinning = bid.status == AuctionBidStatus.WINNING,
                bidDate = bid.date,
                bidPrice = bid.price
            )
        }.orEmpty()

        // Unlike the option search above, an unmapped method id counts as non-pickup here.
        val secured =
            product.isSecuredPriceReached() && ShippingMethod.values().firstOrNull { it.filterCode == option.methodId } != ShippingMethod.PICKUP

        // The fee is only shown when the discounted fee is above the configured minimum
        val stfNotice = product.nextBidSecuredTransactionFee?.takeIf {
            val minCap = remoteConfigManager.torvoTorFeeMinCap
            // For example, percentValue 2500 gives 0.25, so a fee of 20 is compared as 5. A value
            // equal to the cap hides the notice, and the notice shows the undiscounted fee.
            it.feeBeforeDiscount.multiplyByDouble(it.discountApplied.discountPerTenThousand / 10_000.0) > minCap
        }?.feeBeforeDiscount
        val stf = product.nextBidSecuredTransactionFee

        // The bid section shows the next bid with, when it is secured, the price the buyer pays with the fee; the
        // history stays as expanded as the caller passes it.
        return BidState(
            nextBid = lastBid,
            bidCount = product.bidsCount,
            lastBids = bidList,
            showsTorvoTor = secured,
            torvoTorPrice = stf?.securedTransactionFee?.let { lastBid + it },
            torvoTorFeeBeforeDiscount = stfNotice,
            isExpanded = insured,
        )
    }
}
