/*
 * An immutable navigation event that carries what a bid dialog needs for one article: location,
 * offer type, the user's last bid, the money amounts, shipping options, end date and
 * secured-transaction details.
 */
package ui.product.events

import app.article2.OfferType
import app.bidding.BidAnalyticsData
import ch.ricardo.shared.data.models.LegacyShippingOption
import ch.ricardo.shared.data.models.SecuredTransaction
import ch.ricardo.shared.data.models.response.bid.Bid
import java.time.ZonedDateTime
import money2.Currency as Money

/**
 * As a data class, two events with equal fields compare equal; userLastBid, buyNowPrice and
 * endDate are the only fields that may be null.
 */
data class NavigateToBidDialog(
    val city: String,
    val zipCode: String,
    val articleId: String,
    val offerType: OfferType,
    val userLastBid: Bid?,
    val showMaxBid: Boolean,
    val increment: Money,
    val currentBid: Money,
    val buyNowPrice: Money?,
    val productData: BidAnalyticsData,
    val shippingOptions: List<LegacyShippingOption>,
    val endDate: ZonedDateTime?,
    val securedTransaction: SecuredTransaction
) : NavigationEvent()
