package app.bidding

import analytics.events.CategoryAnalyticsData
import analytics.events.ClickAnalyticsSink
import app.analytics4.AnalyticsInteraction
import app.analytics5.ItemDimension
import app.analytics5.NamedScreen
import app.auction.tracking.BiddingEvent

/**
 * The bid dialog's tracking: the dialog shown for an article, from a screen. Written from BidDialog's use.
 */
class BidDialogTracker(private val analytics: ClickAnalyticsSink) {

    fun trackBidDialogShown(article: OfferData, source: NamedScreen) {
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
}
