/*
 * Pairs an offer identifier with the bid analytics data for its product.
 */
package app.bidding

data class CommonDimensionsData(val offerId: String, val productData: BidAnalyticsData)
