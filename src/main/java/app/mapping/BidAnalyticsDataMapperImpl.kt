/*
 * Copies bid analytics data field by field between BidAnalyticsDataParcel and BidAnalyticsData.
 * Plain fields pass through unchanged. Only the two money fields, lastBid and userMaxBid, change
 * form: they are unwrapped with getCurrency on the way in and wrapped in a new CurrencyParcel on
 * the way out.
 */
package app.mapping

import app.bidding.BidAnalyticsData
import ch.ricardo.shared.data.models.BidAnalyticsDataParcel
import ch.ricardo.shared.data.models.CurrencyParcel

class BidAnalyticsDataMapperImpl : BidAnalyticsDataMapper {

    /**
     * Reads the wrapped currency out of each CurrencyParcel and carries every other field over as
     * is.
     */
    override fun toBidAnalyticsData(parcel: BidAnalyticsDataParcel): BidAnalyticsData {
        return BidAnalyticsData(
            title = parcel.title,
            condition = parcel.condition,
            sellerId = parcel.sellerId,
            articleId = parcel.articleId,
            categoryId = parcel.categoryId,
            offerType = parcel.offerType,
            status = parcel.status,
            bidsCount = parcel.bidsCount,
            lastBid = parcel.lastBid.getCurrency(),
            userMaxBid = parcel.userMaxBid.getCurrency()
        )
    }

    /**
     * Mirrors toBidAnalyticsData, building a fresh CurrencyParcel around each money amount.
     */
    override fun toParcel(data: BidAnalyticsData): BidAnalyticsDataParcel {
        return BidAnalyticsDataParcel(
            title = data.title,
            condition = data.condition,
            sellerId = data.sellerId,
            articleId = data.articleId,
            categoryId = data.categoryId,
            offerType = data.offerType,
            status = data.status,
            bidsCount = data.bidsCount,
            lastBid = CurrencyParcel(data.lastBid),
            userMaxBid = CurrencyParcel(data.userMaxBid)
        )
    }
}
