/*
 * Converts bids into BidParcel and bid arguments into OfferData. Shipping options are handed to
 * LegacyShippingOptionMapper and analytics data to BidAnalyticsDataMapper. Money amounts are
 * wrapped in CurrencyParcel, and nested previous bids go through the same conversion.
 */
package app.mapping

import app.bidding.OfferData
import ch.ricardo.shared.data.models.BidArgs
import ch.ricardo.shared.data.models.BidParcel
import ch.ricardo.shared.data.models.CurrencyParcel
import ch.ricardo.shared.data.models.response.bid.Bid

class BidMapperImpl(
    val legacyShippingOptionMapper: LegacyShippingOptionMapper,
    val bidAnalyticsDataMapper: BidAnalyticsDataMapper
) : BidMapper {

    /**
     * Optional fields use ?.let or ?.map, so a null maximumBid, shippingOption or previousBids
     * stays null instead of failing. previousBids calls toBidParcel again for each earlier bid, so
     * every nested level of bid history is converted the same way.
     */
    override fun toBidParcel(bid: Bid): BidParcel {
        return BidParcel(
            bidId = bid.bidId,
            buyerId = bid.buyerId,
            sellerId = bid.sellerId,
            offerId = bid.offerId,
            price = CurrencyParcel(bid.price),
            date = bid.date,
            maximumBid = bid.maximumBid?.let { CurrencyParcel(it) },
            isWinningBid = bid.isWinningBid,
            status = bid.status,
            isAutobid = bid.isAutobid,
            nickname = bid.nickname,
            profilePictureUrl = bid.profilePictureUrl,
            shippingOption = bid.shippingOption?.let { legacyShippingOptionMapper.toLegacyShippingOptionArgs(it) },
            previousBids = bid.previousBids?.map { toBidParcel(it) },
            deltaRevenueFee = CurrencyParcel(bid.deltaRevenueFee)
        )
    }

    /**
     * Keeps offerId as is and converts only productData, from its parcel form into
     * BidAnalyticsData.
     */
    override fun toBidRequest(args: BidArgs): OfferData {
        return OfferData(
            offerId = args.offerId,
            productData = bidAnalyticsDataMapper.toBidAnalyticsData(args.productData)
        )
    }
}
