/*
 * Declares the two-way conversion of bid analytics data between its parcel form and the
 * BidAnalyticsData model used by bidding code.
 */
package app.mapping

import app.bidding.BidAnalyticsData
import ch.ricardo.shared.data.models.BidAnalyticsDataParcel

interface BidAnalyticsDataMapper {

    fun toBidAnalyticsData(parcel: BidAnalyticsDataParcel): BidAnalyticsData

    fun toParcel(data: BidAnalyticsData): BidAnalyticsDataParcel
}
