package app.tracking

import analytics.EventParamKey
import analytics.events.BrowsingCategoryAnalytics
import analytics.events.CategoryAnalyticsData
import analytics.events.ClickAnalyticsSink
import analytics.events.SwipeAnalyticsSink
import app.analytics.checkout.BoostSelectHandler
import app.analytics.checkout.PropertyKey
import app.analytics4.AnalyticsInteraction
import app.analytics4.AnalyticsParameter
import app.analytics5.ItemDimension
import app.analytics5.NamedEntry
import app.analytics5.ScreenCategory
import app.article2.ArticleModel
import app.listing.format.openStateName
import app.promo.articleStatusName
import app.promo.conditionName
import app.promo.joinShippingOptions
import app.promo.offerTypeLabel
import bidding.AuctionBidStatus
import ch.ricardo.shared.data.models.response.bid.Bid
import ch.ricardo.shared.data.models.response.product.Product

/**
 * Maps product page callbacks onto analytics events. Every event carries the PDP screen category,
 * and each call sends exactly one event.
 */
class ProductPageTracker(
    browsingCategoryAnalytics: BrowsingCategoryAnalytics,
    buyingCategoryAnalytics: ClickAnalyticsSink,
    sellingCategoryAnalytics: SwipeAnalyticsSink
) : ProductView {

    /**
     * Watchlist, buy-now, bid and bidder-status events go to the click sink. Make-offer and
     * payment events go to the swipe sink, and the rest to browsing.
     */
    private val buyingAnalytics: ClickAnalyticsSink = buyingCategoryAnalytics
    private val browsingAnalytics: BrowsingCategoryAnalytics = browsingCategoryAnalytics
    private val sellingAnalytics: SwipeAnalyticsSink = sellingCategoryAnalytics


    /**
     * The event is picked from onWishlist as read at call time. True sends a removal and false an
     * addition, so the flag must not be flipped before this call.
     */
    override fun trackEvent(article: ArticleModel) {
        buyingAnalytics.trackView(
            CategoryAnalyticsData(
                if (article.onWishlist)
                    TrackingEvent2.RemovedFromWatchlistEvent
                else
                    TrackingEvent2.AddedToWatchlistEvent,
                AnalyticsInteraction.WatchlistInteraction,
                ScreenCategory.PdpScreen,
                mapOf(
                    ItemDimension.ProductIdDimension to article.id,
                    ItemDimension.ProductCategoryDimension to article.categoryId,
                    ItemDimension.SellerIdDimension to article.sellerId,
                    ItemDimension.ProductConditionDimension to conditionName(article.itemCondition),
                    ItemDimension.ArticleStatusDimension to openStateName(article.isEndingSoon),
                    ItemDimension.ProductFormatDimension to offerTypeLabel(article.offerType)
                )
            )
        )
    }

    /**
     * Uses the same watchlist rule as trackEvent. Only the first category is sent, and an empty
     * category list sends an empty string. Condition goes out as is, not through conditionName.
     */
    override fun onProductSelected(product: Product) {
        buyingAnalytics.trackView(
            CategoryAnalyticsData(
                if (product.onWishlist)
                    TrackingEvent2.RemovedFromWatchlistEvent
                else
                    TrackingEvent2.AddedToWatchlistEvent,
                AnalyticsInteraction.WatchlistInteraction,
                ScreenCategory.PdpScreen,
                mapOf(
                    ItemDimension.ProductIdDimension to product.articleId,
                    ItemDimension.ProductCategoryDimension to product.categories.firstOrNull()?.categoryId.orEmpty(),
                    ItemDimension.ProductConditionDimension to product.itemCondition,
                    ItemDimension.SellerIdDimension to product.seller.sellerId,
                    ItemDimension.ArticleStatusDimension to articleStatusName(product.status),
                    ItemDimension.ProductFormatDimension to offerTypeLabel(product.offerType)
                )
            )
        )
    }

    /**
     * The price is rounded, then cut to Int. A missing buy-now price reports 0, so a zero price
     * and no price look the same. The checkout step is always 1 here.
     */
    override fun onProductOpened(product: Product) {
        buyingAnalytics.trackView(
            CategoryAnalyticsData(
                TrackingEvent.BinButtonClicked,
                BoostSelectHandler.BoostSelected,
                ScreenCategory.PdpScreen,
                mapOf(
                    ItemDimension.PriceDimension to (product.buyNowPrice?.getRoundedAmount()?.toInt() ?: 0),
                    PropertyKey.CheckoutStepProperty to 1,
                    ItemDimension.ProductCategoryDimension to
                            product.categories.firstOrNull()?.categoryId.orEmpty(),
                    ItemDimension.ProductIdDimension to product.articleId,
                    ItemDimension.ProductFormatDimension to offerTypeLabel(product.offerType),
                    ItemDimension.ProductConditionDimension to product.itemCondition,
                    ItemDimension.SellerIdDimension to product.seller.sellerId,
                    ItemDimension.ArticleStatusDimension to articleStatusName(product.status),
                    ItemDimension.ProductTitleDimension to product.title,
                    ItemDimension.ProductActionDimension to "checkout"
                )
            )
        )
    }

    /**
     * Only the user type is sent. True gives "PDP_is_Seller" and false gives "PDP_is_Buyer", the
     * same strings updateProduct sends.
     */
    override fun setLoading(isSellerDetected: Boolean) {
        buyingAnalytics.trackView(
            CategoryAnalyticsData(
                TrackingEvent.PdpUserTypeDetected,
                TrackingInteraction.PDPInteraction,
                ScreenCategory.PdpScreen,
                mapOf(
                    AnalyticsParameter.PDPUserType to if (isSellerDetected) "PDP_is_Seller" else "PDP_is_Buyer"
                )
            )
        )
    }

    /**
     * Sends the more-info tap event with no parameters.
     */
    override fun reset() {
        browsingAnalytics.trackView(
            CategoryAnalyticsData(
                TrackingEvent.MoreInfoButtonTapped,
                TrackingInteraction.ProductDescriptionInteraction,
                ScreenCategory.PdpScreen
            )
        )
    }

    /**
     * Mirrors onProductOpened, but sends the bid price (0 when absent) and adds the joined
     * shipping options as the delivery type.
     */
    override fun showProductDetails(product: Product) {
        buyingAnalytics.trackView(
            CategoryAnalyticsData(
                TrackingEvent.BidButtonClicked,
                BoostSelectHandler.BoostSelected,
                ScreenCategory.PdpScreen,
                mapOf(
                    ItemDimension.PriceDimension to (product.bidPrice?.getRoundedAmount()?.toInt() ?: 0),
                    PropertyKey.CheckoutStepProperty to 1,
                    ItemDimension.ProductCategoryDimension to product.categories.firstOrNull()?.categoryId.orEmpty(),
                    ItemDimension.ProductIdDimension to product.articleId,
                    ItemDimension.ProductFormatDimension to offerTypeLabel(product.offerType),
                    ItemDimension.ProductConditionDimension to product.itemCondition,
                    ItemDimension.SellerIdDimension to product.seller.sellerId,
                    ItemDimension.ArticleStatusDimension to articleStatusName(product.status),
                    ItemDimension.ProductTitleDimension to product.title,
                    ItemDimension.ProductActionDimension to "checkout",
                    PropertyKey.DeliveryTypeProperty to joinShippingOptions(product.shippingOptions)
                )
            )
        )
    }

    /**
     * Sends the back-to-listing tap with no parameters.
     */
    override fun onRefresh() {
        browsingAnalytics.trackView(
            CategoryAnalyticsData(
                TrackingEvent.BackToProductListingButtonTapped,
                TrackingInteraction.PDPInteraction,
                ScreenCategory.PdpScreen
            )
        )
    }

    /**
     * The caller chooses the event label, and only the article id is sent with it.
     */
    override fun logEvent(label: NamedEntry, articleId: String) {
        sellingAnalytics.trackView(
            CategoryAnalyticsData(
                label,
                TrackingInteraction.MakeOffer,
                ScreenCategory.PdpScreen,
                mapOf(
                    ItemDimension.ProductIdDimension to articleId
                )
            )
        )
    }

    /**
     * This is the only call that uses trackEvent rather than trackView. The user type uses the
     * same strings as setLoading, so the screen view carries it too.
     */
    override fun updateProduct(product: Product, isSellerDetected: Boolean) {
        browsingAnalytics.trackEvent(
            CategoryAnalyticsData(
                TrackingEvent.PdpScreenViewed,
                TrackingInteraction.PDPInteraction,
                ScreenCategory.PdpScreen,
                mapOf(
                    ItemDimension.ProductTitleDimension to product.title,
                    ItemDimension.ProductIdDimension to product.articleId,
                    ItemDimension.ProductFormatDimension to offerTypeLabel(product.offerType),
                    ItemDimension.ProductConditionDimension to product.itemCondition,
                    ItemDimension.SellerIdDimension to product.seller.sellerId,
                    ItemDimension.ArticleStatusDimension to articleStatusName(product.status),
                    ItemDimension.ProductCategoryDimension to product.categories.firstOrNull()?.categoryId.orEmpty(),
                    PropertyKey.DeliveryTypeProperty to joinShippingOptions(product.shippingOptions),
                    AnalyticsParameter.PDPUserType to if (isSellerDetected) "PDP_is_Seller" else "PDP_is_Buyer",
                )
            )
        )
    }

    /**
     * A null productLabel goes into the map as a null value rather than being left out.
     */
    override fun logEventWithLabel(label: NamedEntry, productLabel: String?) {
        sellingAnalytics.trackView(
            CategoryAnalyticsData(
                label,
                AnalyticsInteraction.PaymentInteraction,
                ScreenCategory.PdpScreen,
                mapOf(
                    AnalyticsParameter.BillingStatus2 to productLabel
                )
            )
        )
    }

    /**
     * A null bid, or any status other than WINNING or LOSING, reports "never". Article status here
     * is the enum name in lower case, not articleStatusName.
     */
    override fun showBid(bid: Bid?, product: Product) {
        buyingAnalytics.trackView(
            CategoryAnalyticsData(
                TrackingEvent.BiddingStatus,
                BoostSelectHandler.BoostSelected,
                ScreenCategory.PdpScreen,
                mapOf(
                    ItemDimension.ProductIdDimension to product.articleId,
                    ItemDimension.ProductCategoryDimension to product.categories.firstOrNull()?.categoryId.orEmpty(),
                    AnalyticsParameter.BidderStatusOnPDP to if (bid?.status == AuctionBidStatus.WINNING) {
                        "winning"
                    } else if (bid?.status == AuctionBidStatus.LOSING) {
                        "outbid"
                    } else {
                        "never"
                    },
                    ItemDimension.ArticleStatusDimension to product.status.name.lowercase(),
                    ItemDimension.ProductFormatDimension to offerTypeLabel(product.offerType),
                    ItemDimension.ProductConditionDimension to product.itemCondition,
                    ItemDimension.SellerIdDimension to product.seller.sellerId,
                )
            )
        )
    }

    /**
     * The list name is fixed, so every impression sent from here is tied to the similar articles
     * list. isPromo is sent as the string "true" or "false".
     */
    override fun trackEventWithPosition(article: ArticleModel, position: Int, listSize: Int) {
        browsingAnalytics.trackView(
            CategoryAnalyticsData(
                TrackingEvent2.ArticleViewedEvent,
                AnalyticsInteraction.ArticleListInteraction,
                ScreenCategory.PdpScreen,
                mapOf(
                    AnalyticsParameter.Position2 to position,
                    AnalyticsParameter.NumberItems to listSize,
                    EventParamKey.EcommerceListKey to "Similar Articles PDP List",
                    ItemDimension.ProductTitleDimension to article.title,
                    ItemDimension.ProductCategoryDimension to article.categoryId,
                    AnalyticsParameter.IsPromo to article.isPromoOffer.toString(),
                    ItemDimension.ProductConditionDimension to conditionName(article.itemCondition),
                    ItemDimension.ProductFormatDimension to offerTypeLabel(article.offerType),
                    ItemDimension.ArticleStatusDimension to openStateName(article.isEndingSoon),
                    ItemDimension.SellerIdDimension to article.sellerId,
                    ItemDimension.ProductIdDimension to article.id,
                )
            )
        )
    }

    /**
     * Sends the seller-articles link tap with no parameters.
     */
    override fun hideLoading() {
        browsingAnalytics.trackView(
            CategoryAnalyticsData(
                TrackingEvent.SellerArticlesLinkTapped,
                TrackingInteraction.PDPInteraction,
                ScreenCategory.PdpScreen
            )
        )
    }

    /**
     * A tap on a similar article. Unlike the impression event, it sends no list size, seller,
     * condition or status.
     */
    override fun trackEventAt(article: ArticleModel, position: Int) {
        browsingAnalytics.trackView(
            CategoryAnalyticsData(
                TrackingEvent.SimilarArticleTapped,
                TrackingInteraction.SimilarArticlesInteraction,
                ScreenCategory.PdpScreen,
                mapOf(
                    AnalyticsParameter.Position2 to position,
                    ItemDimension.ProductTitleDimension to article.title,
                    AnalyticsParameter.IsPromo to article.isPromoOffer.toString(),
                    ItemDimension.ProductIdDimension to article.id,
                    ItemDimension.ProductCategoryDimension to article.categoryId,
                )
            )
        )
    }
}
