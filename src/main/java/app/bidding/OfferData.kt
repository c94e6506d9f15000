package app.bidding

/** A bid's request data: the article (offer) bid on and its tracking data. */
data class OfferData(
    val offerId: String,
    val productData: BidAnalyticsData,
)
