package app.bidding

import app.article2.ShippingMethod
import bidding.AuctionBidStatus
import app.featureflags.FeatureFlags
import app.mapper.isSecuredPriceReached
import app.payment.CardLogos.CardLogo
import ch.ricardo.shared.data.models.LegacyShippingOption
import ch.ricardo.shared.data.models.response.product.Product
import com.lansano.otpublishers.headless.Internal.Helper.j_2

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
    ): BidState2? {
        // Prefer the first option that is not a pickup, otherwise fall back to the last one
        val option =
            selectedShippingOption ?: product.shippingOptions.firstOrNull {
                // A method id that j_2.d maps to null is skipped, just like a pickup.
                val method = j_2.d(it.methodId)
                method != ShippingMethod.PICKUP && method != null
            } ?: product.shippingOptions.last()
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
            product.isSecuredPriceReached() && j_2.d(option.methodId) != ShippingMethod.PICKUP

        // The fee is only shown when the discounted fee is above the configured minimum
        val stfNotice = product.nextBidSecuredTransactionFee?.takeIf {
            val minCap = remoteConfigManager.getTorvoTorFeeMinCap()
            // For example, percentValue 2500 gives 0.25, so a fee of 20 is compared as 5. A value
            // equal to the cap hides the notice, and the notice shows the undiscounted fee.
            it.feeBeforeDiscount.multiplyByDouble(it.discountApplied.percentValue / 10_000.0) > minCap
        }?.feeBeforeDiscount
        val stf = product.nextBidSecuredTransactionFee

        return BidState2(
            leadingBid = lastBid,
            bidCount = product.bidsCount,
            latestBids = bidList,
            hasTracking = insured,
            insured = delivery,
            securedPriceEnabled = secured,
            hasBoost = hasTracking,
            shippingOption = option.cost,
            torvoTorNotice = stfNotice,
            securedTransactionFee = stf?.securedTransactionFee,
            acceptedBrands = creditCardLogos.mapNotNull { it.iconRes }
        )
    }
}
