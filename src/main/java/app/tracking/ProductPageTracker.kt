/*
 * Reports product detail page activity to analytics. Each overriding method builds one
 * CategoryAnalyticsData from an event, an interaction, ScreenCategory.PDP and, for most events, a
 * map of dimensions taken from a Product, an ArticleModel or plain arguments. It then hands that
 * data to one of the three sinks passed to the constructor. The class holds no state beyond those
 * sinks, so calls may come in any order and each call makes exactly one send. Product-based events
 * share the same derivations: the first category's id, offerTypeLabel for the format and, in most
 * of them, articleStatusName for the status.
 */
package app.tracking

import analytics.EventParamKey
import analytics.events.BrowsingCategoryAnalytics
import analytics.events.CategoryAnalyticsData
import analytics.events.ClickAnalyticsSink
import analytics.events.SwipeAnalyticsSink
import app.analytics.checkout.PropertyKey
import app.analytics4.AnalyticsInteraction
import app.analytics4.AnalyticsParameter
import app.analytics5.ItemDimension
import app.analytics5.NamedEntry
import app.analytics5.ScreenCategory
import app.article2.ArticleModel
import app.promo.openStateName
import app.promo.articleStatusName
import app.promo.conditionName
import app.promo.joinShippingOptions
import app.promo.offerTypeLabel
import bidding.AuctionBidStatus
import ch.ricardo.shared.data.models.response.bid.Bid
import ch.ricardo.shared.data.models.response.product.Product

class ProductPageTracker(
    browsingCategoryAnalytics: BrowsingCategoryAnalytics,
    buyingCategoryAnalytics: ClickAnalyticsSink,
    sellingCategoryAnalytics: SwipeAnalyticsSink
) : ProductView {

    /**
     * Receives the watchlist, buy-now, bid-button and bidding-status events.
     */
    private val buyingAnalytics: ClickAnalyticsSink = buyingCategoryAnalytics
    /**
     * Receives the user-type, more-info, back-to-listing, screen-view and similar-article events.
     */
    private val browsingAnalytics: BrowsingCategoryAnalytics = browsingCategoryAnalytics
    /**
     * Receives the offer and payment-label events, including those routed through
     * trackBillingStatus.
     */
    private val sellingAnalytics: SwipeAnalyticsSink = sellingCategoryAnalytics


    override fun trackEvent(article: ArticleModel) {
        // The event comes from the article's current onWishlist flag: true sends
        // RemovedFromWatchlist and false sends AddedToWatchlist. Condition and status are mapped
        // from ArticleModel fields, so their values can differ in form from the Product-based
        // events.
        buyingAnalytics.trackView(
            CategoryAnalyticsData(
                if (article.onWishlist)
                    ArticleTrackingEvent.RemovedFromWatchlist
                else
                    ArticleTrackingEvent.AddedToWatchlist,
                AnalyticsInteraction.WatchlistInteraction,
                ScreenCategory.PDP,
                mapOf(
                    ItemDimension.ProductId to article.id,
                    ItemDimension.ProductCategory to article.categoryId,
                    ItemDimension.SellerId to article.sellerId,
                    ItemDimension.ProductCondition to conditionName(article.itemCondition),
                    ItemDimension.ArticleStatus to article.isEndingSoon.openStateName(),
                    ItemDimension.ProductFormat to offerTypeLabel(article.offerType)
                )
            )
        )
    }

    override fun onProductSelected(product: Product) {
        // Uses the same watchlist choice as trackEvent, but for a Product. The category is the
        // first category's id, or an empty string when the list is empty or that id is null. The
        // condition is sent unmapped.
        buyingAnalytics.trackView(
            CategoryAnalyticsData(
                if (product.onWishlist)
                    ArticleTrackingEvent.RemovedFromWatchlist
                else
                    ArticleTrackingEvent.AddedToWatchlist,
                AnalyticsInteraction.WatchlistInteraction,
                ScreenCategory.PDP,
                mapOf(
                    ItemDimension.ProductId to product.articleId,
                    ItemDimension.ProductCategory to product.categories.firstOrNull()?.categoryId.orEmpty(),
                    ItemDimension.ProductCondition to product.itemCondition,
                    ItemDimension.SellerId to product.seller.userId,
                    ItemDimension.ArticleStatus to articleStatusName(product.status),
                    ItemDimension.ProductFormat to offerTypeLabel(product.offerType)
                )
            )
        )
    }

    override fun onProductOpened(product: Product) {
        // Sends the buy-now click as checkout step 1. A missing buyNowPrice reports a price of 0,
        // which cannot be told apart from a real price that rounds to 0. The map mixes Int and
        // String values.
        buyingAnalytics.trackView(
            CategoryAnalyticsData(
                TrackingEvent.BINButtonClicked,
                TrackingInteraction.PDPInteraction,
                ScreenCategory.PDP,
                mapOf(
                    ItemDimension.Price to (product.buyNowPrice?.getRoundedAmount()?.toInt() ?: 0),
                    PropertyKey.CheckoutStep to 1,
                    ItemDimension.ProductCategory to
                            product.categories.firstOrNull()?.categoryId.orEmpty(),
                    ItemDimension.ProductId to product.articleId,
                    ItemDimension.ProductFormat to offerTypeLabel(product.offerType),
                    ItemDimension.ProductCondition to product.itemCondition,
                    ItemDimension.SellerId to product.seller.userId,
                    ItemDimension.ArticleStatus to articleStatusName(product.status),
                    ItemDimension.ProductTitle to product.title,
                    ItemDimension.ProductAction to "checkout"
                )
            )
        )
    }

    /**
     * Despite the method name, this only sends the detected user type.
     */
    override fun setLoading(isSellerDetected: Boolean) {
        // true gives "PDP_is_Seller" and false gives "PDP_is_Buyer", the same strings
        // updateProduct sends.
        browsingAnalytics.trackView(
            CategoryAnalyticsData(
                TrackingEvent.PDPUserTypeDetected,
                TrackingInteraction.PDPInteraction,
                ScreenCategory.PDP,
                mapOf(
                    AnalyticsParameter.PDPUserType to if (isSellerDetected) "PDP_is_Seller" else "PDP_is_Buyer"
                )
            )
        )
    }

    /**
     * Sends a more-info tap without any product dimensions, so nothing ties this event to a
     * particular article.
     */
    override fun reset() {
        browsingAnalytics.trackView(
            CategoryAnalyticsData(
                TrackingEvent.MoreInfoButtonTapped,
                TrackingInteraction.ProductDescriptionInteraction,
                ScreenCategory.PDP
            )
        )
    }

    /**
     * Works like onProductOpened, but takes the price from bidPrice (0 when missing) and adds the
     * delivery type built by joinShippingOptions.
     */
    override fun showProductDetails(product: Product) {
        buyingAnalytics.trackView(
            CategoryAnalyticsData(
                TrackingEvent.BidButtonClicked,
                TrackingInteraction.PDPInteraction,
                ScreenCategory.PDP,
                mapOf(
                    ItemDimension.Price to (product.bidPrice?.getRoundedAmount()?.toInt() ?: 0),
                    PropertyKey.CheckoutStep to 1,
                    ItemDimension.ProductCategory to product.categories.firstOrNull()?.categoryId.orEmpty(),
                    ItemDimension.ProductId to product.articleId,
                    ItemDimension.ProductFormat to offerTypeLabel(product.offerType),
                    ItemDimension.ProductCondition to product.itemCondition,
                    ItemDimension.SellerId to product.seller.userId,
                    ItemDimension.ArticleStatus to articleStatusName(product.status),
                    ItemDimension.ProductTitle to product.title,
                    ItemDimension.ProductAction to "checkout",
                    PropertyKey.DeliveryType to joinShippingOptions(product.shippingOptions)
                )
            )
        )
    }

    /**
     * Sends only the back-to-listing event, with no parameters.
     */
    override fun onRefresh() {
        browsingAnalytics.trackView(
            CategoryAnalyticsData(
                TrackingEvent.BackToProductListingButtonTapped,
                TrackingInteraction.PDPInteraction,
                ScreenCategory.PDP
            )
        )
    }

    /**
     * The caller supplies the event label itself. Only the article id is attached, under the offer
     * interaction.
     */
    override fun logEvent(label: NamedEntry, articleId: String) {
        sellingAnalytics.trackView(
            CategoryAnalyticsData(
                label,
                TrackingInteraction.MakeOffer,
                ScreenCategory.PDP,
                mapOf(
                    ItemDimension.ProductId to articleId
                )
            )
        )
    }

    override fun updateProduct(product: Product, isSellerDetected: Boolean) {
        // This is the one send that calls trackEvent rather than trackView on its sink. It carries
        // the fullest dimension set, including delivery type and the seller/buyer flag.
        browsingAnalytics.trackEvent(
            CategoryAnalyticsData(
                TrackingEvent.PDPScreenViewed,
                TrackingInteraction.PDPInteraction,
                ScreenCategory.PDP,
                mapOf(
                    ItemDimension.ProductTitle to product.title,
                    ItemDimension.ProductId to product.articleId,
                    ItemDimension.ProductFormat to offerTypeLabel(product.offerType),
                    ItemDimension.ProductCondition to product.itemCondition,
                    ItemDimension.SellerId to product.seller.userId,
                    ItemDimension.ArticleStatus to articleStatusName(product.status),
                    ItemDimension.ProductCategory to product.categories.firstOrNull()?.categoryId.orEmpty(),
                    PropertyKey.DeliveryType to joinShippingOptions(product.shippingOptions),
                    AnalyticsParameter.PDPUserType to if (isSellerDetected) "PDP_is_Seller" else "PDP_is_Buyer",
                )
            )
        )
    }

    /**
     * A null productLabel is left out (the event's parameters hold no null values).
     */
    override fun logEventWithLabel(label: NamedEntry, productLabel: String?) {
        // For example, a productLabel of "PAID" yields a map with BillingStatus set to "PAID",
        // while null yields an empty map.
        sellingAnalytics.trackView(
            CategoryAnalyticsData(
                label,
                AnalyticsInteraction.PaymentInteraction,
                ScreenCategory.PDP,
                listOfNotNull(productLabel?.let { AnalyticsParameter.BillingStatus to it }).toMap()
            )
        )
    }

    override fun showBid(bid: Bid?, product: Product) {
        // A WINNING bid reports "winning" and a LOSING bid reports "outbid". A null bid, or a bid
        // with any other status, reports "never". Unlike the other product events, the article
        // status here is the enum constant's name in lower case, not articleStatusName.
        buyingAnalytics.trackView(
            CategoryAnalyticsData(
                TrackingEvent.BiddingStatus,
                TrackingInteraction.PDPInteraction,
                ScreenCategory.PDP,
                mapOf(
                    ItemDimension.ProductId to product.articleId,
                    ItemDimension.ProductCategory to product.categories.firstOrNull()?.categoryId.orEmpty(),
                    AnalyticsParameter.BidderStatusOnPDP to if (bid?.status == AuctionBidStatus.WINNING) {
                        "winning"
                    } else if (bid?.status == AuctionBidStatus.LOSING) {
                        "outbid"
                    } else {
                        "never"
                    },
                    ItemDimension.ArticleStatus to product.status.name.lowercase(),
                    ItemDimension.ProductFormat to offerTypeLabel(product.offerType),
                    ItemDimension.ProductCondition to product.itemCondition,
                    ItemDimension.SellerId to product.seller.userId,
                )
            )
        )
    }

    override fun trackEventWithPosition(article: ArticleModel, position: Int, listSize: Int) {
        // Position and listSize are sent unchanged and unchecked, so the caller's counting base
        // appears in the event as given. The list name is fixed, and IsPromo is sent as the string
        // "true" or "false".
        browsingAnalytics.trackView(
            CategoryAnalyticsData(
                ArticleTrackingEvent.ArticleViewed,
                AnalyticsInteraction.ArticleListInteraction,
                ScreenCategory.PDP,
                mapOf(
                    AnalyticsParameter.Position to position,
                    AnalyticsParameter.NumberItems to listSize,
                    EventParamKey.EcommerceListKey to "Similar Articles PDP List",
                    ItemDimension.ProductTitle to article.title,
                    ItemDimension.ProductCategory to article.categoryId,
                    AnalyticsParameter.IsPromo to article.isPromoOffer.toString(),
                    ItemDimension.ProductCondition to conditionName(article.itemCondition),
                    ItemDimension.ProductFormat to offerTypeLabel(article.offerType),
                    ItemDimension.ArticleStatus to article.isEndingSoon.openStateName(),
                    ItemDimension.SellerId to article.sellerId,
                    ItemDimension.ProductId to article.id,
                )
            )
        )
    }

    /**
     * Despite the method name, this only sends a seller-articles link tap, with no parameters.
     */
    override fun hideLoading() {
        browsingAnalytics.trackView(
            CategoryAnalyticsData(
                TrackingEvent.SellerArticlesLinkTapped,
                TrackingInteraction.PDPInteraction,
                ScreenCategory.PDP
            )
        )
    }

    override fun trackEventAt(article: ArticleModel, position: Int) {
        // Sends a tap on one similar article at its position, with fewer dimensions than
        // trackEventWithPosition and without the list size.
        browsingAnalytics.trackView(
            CategoryAnalyticsData(
                TrackingEvent.SimilarArticleTapped,
                TrackingInteraction.SimilarArticlesInteraction,
                ScreenCategory.PDP,
                mapOf(
                    AnalyticsParameter.Position to position,
                    ItemDimension.ProductTitle to article.title,
                    AnalyticsParameter.IsPromo to article.isPromoOffer.toString(),
                    ItemDimension.ProductId to article.id,
                    ItemDimension.ProductCategory to article.categoryId,
                )
            )
        )
    }

    /**
     * Sent as logEventWithLabel sends a payment label: the event with the billing status.
     */
    override fun trackBillingStatus(event: NamedEntry, billingStatus: String?) {
        // Delegating here keeps billing events on the selling sink with PaymentInteraction, and
        // drops a null status in the same way.
        logEventWithLabel(event, billingStatus)
    }
}
