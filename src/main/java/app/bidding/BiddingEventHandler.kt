/*
 * Callbacks a bidding screen uses to report outcomes and move on: accepted, retracted or failed
 * bids, history items, login, delivery choice, checkout, analytics, status and errors. Most
 * bid-related calls pass the OfferData of the current offer, so an implementation can act without
 * keeping that offer itself. The interface sets no order between calls.
 */
package app.bidding

import ch.ricardo.shared.data.models.LegacyShippingOption
import ch.ricardo.shared.data.models.response.bid.Bid
import money2.Currency as Money
import app.analytics5.NamedEntry
import app.mapper.ArticleStatus

interface BiddingEventHandler {
    fun showBidAccepted(offerData: OfferData, bidPrice: Money)
    fun showBidError(errorTitle: String, errorMessage: Money)
    fun showBidRetracted(offerData: OfferData, bidPrice: Money)
    fun showBidHistoryItem(bidPrice: Bid, leadingBid: Money, userHighestBid: Money, offerData: OfferData)
    fun showLoginRequired(entry: NamedEntry)
    fun showDeliveryChoice(
        offerData: OfferData,
        boostContent: BoostContent,
        userMaxBid: Money,
        initialSelection: LegacyShippingOption,
    )
    fun selectDeliveryOption(offerData: OfferData, shippingOption: LegacyShippingOption)
    fun showCheckout(
        entry: NamedEntry,
        offerData: OfferData,
        price: Money,
        shippingOption: LegacyShippingOption,
    )
    fun showBidAnalytics(title: String, price: Money, analyticsData: BidAnalyticsData)
    fun showBidStatus(status: String, color: ArticleStatus)
    /**
     * The throwable may be null, so callers can report an error that has no exception.
     */
    fun showError(throwable: Throwable?)
    fun showMaxBid(offerData: OfferData, maxBid: Money)
}
