/*
 * Turns bid dialog moments into analytics. A dialog-shown view and an outbid event go to the click
 * sink as CategoryAnalyticsData with product dimensions, while a bid's revenue change goes to
 * AppsFlyer alone. No state is kept, and each call sends one event.
 */
package app.bidding

import analytics.events.CategoryAnalyticsData
import analytics.events.ClickAnalyticsSink
import analytics2.AppsFlyerManager
import app.analytics4.AnalyticsInteraction
import app.analytics5.ItemDimension
import app.analytics5.NamedScreen
import app.analytics5.ScreenCategory
import app.auction.tracking.BiddingEvent
import money2.Currency as Money

/**
 * The bid dialog's tracking: the dialog shown for an article, from a screen, and an outbid answer (the bid's revenue
 * change and the outbid state shown, as BiddingEventHandler's showBidError and showBidAnalytics name them). Written
 * from BidDialog's and SuccessCallback's use.
 */
class BidDialogTracker(private val analytics: ClickAnalyticsSink, private val appsFlyerManager: AppsFlyerManager) {

    fun trackBidDialogShown(article: OfferData, source: NamedScreen) {
        // Sent as a view rather than an event, on the caller's screen, with the product id,
        // category and seller.
        analytics.trackView(
            CategoryAnalyticsData(
                BiddingEvent.BidConfirmationDialogDisplayed,
                AnalyticsInteraction.ArticleListInteraction,
                source,
                mapOf(
                    ItemDimension.ProductId to article.offerId,
                    ItemDimension.ProductCategory to article.productData.categoryId,
                    ItemDimension.SellerId to article.productData.sellerId,
                ),
            ),
        )
    }

    fun showBidError(bidId: String, bidDeltaRevenue: Money) {
        // Only AppsFlyer receives this; nothing reaches the click sink.
        appsFlyerManager.trackBid(bidId, bidDeltaRevenue)
    }

    fun showBidAnalytics(offerId: String, nextBid: Money, productData: BidAnalyticsData) {
        // Always reported on the PDP screen, with the price sent as the next bid's formatted
        // string.
        analytics.trackEvent(
            CategoryAnalyticsData(
                BiddingEvent.OutbidDialogDisplayed,
                AnalyticsInteraction.ArticleListInteraction,
                ScreenCategory.PDP,
                mapOf(
                    ItemDimension.ProductId to offerId,
                    ItemDimension.ProductTitle to productData.title,
                    ItemDimension.ProductCategory to productData.categoryId,
                    ItemDimension.Price to nextBid.toFormattedString(),
                    ItemDimension.ProductCondition to productData.condition,
                    ItemDimension.SellerId to productData.sellerId,
                ),
            ),
        )
    }
}
