/*
 * Turns watchlist and saved-search interactions on articles into analytics views, with each method
 * sending one CategoryAnalyticsData to its own injected sink: buying, searching or browsing. All
 * three tag the event with the SavedCockpit screen, and the two article methods add a map of item
 * dimensions read from the ArticleModel. The class keeps no state of its own, so calls may come in
 * any order and each is reported on its own.
 */
package app.analytics.tracking

import analytics.events.BrowsingCategoryAnalytics
import analytics.events.CategoryAnalyticsData
import analytics.events.ClickAnalyticsSink
import analytics.events.SearchingCategoryAnalytics
import app.analytics.tracking.AnalyticsEvent.SavedSearchArticlesTapped
import app.analytics4.AnalyticsInteraction.SavedSearchInteraction
import app.analytics4.AnalyticsInteraction.WatchlistInteraction
import app.analytics4.AnalyticsParameter.IsPromo
import app.analytics4.AnalyticsParameter.Position as Position2
import app.analytics5.ItemDimension.ArticleStatus as ArticleStatusDimension
import app.analytics5.ItemDimension.Price as PriceDimension
import app.analytics5.ItemDimension.ProductCategory as ProductCategoryDimension
import app.analytics5.ItemDimension.ProductCondition as ProductConditionDimension
import app.analytics5.ItemDimension.ProductFormat as ProductFormatDimension
import app.analytics5.ItemDimension.ProductId as ProductIdDimension
import app.analytics5.ItemDimension.ProductTitle as ProductTitleDimension
import app.analytics5.ItemDimension.SellerId as SellerIdDimension
import app.analytics5.ScreenCategory.SavedCockpit as SavedCockpitScreen
import app.article2.ArticleModel
import app.promo.openStateName
import app.promo.conditionName
import app.promo.offerTypeLabel
import app.tracking.ArticleTrackingEvent.AddedToWatchlist as AddedToWatchlistEvent
import app.tracking.ArticleTrackingEvent.RemovedFromWatchlist as RemovedFromWatchlistEvent
import search.analytics.SearchSavedEvent.RemovedFromSavedSearch

internal class DefaultArticleAnalyticsTracker(
    private val searchingCategoryAnalytics: SearchingCategoryAnalytics,
    private val browsingCategoryAnalytics: BrowsingCategoryAnalytics,
    private val buyingCategoryAnalytics: ClickAnalyticsSink
) : ArticleAnalyticsTracker {

    /**
     * The event follows the article's current onWishlist flag: true is reported as
     * AddedToWatchlist and false as RemovedFromWatchlist. Condition, ending-soon state and offer
     * type pass through the promo helpers, so they arrive as names, not raw values.
     */
    override fun trackBuyingArticle(article: ArticleModel) {
        buyingCategoryAnalytics.trackView(
            CategoryAnalyticsData(
                if (article.onWishlist) {
                    AddedToWatchlistEvent
                } else {
                    RemovedFromWatchlistEvent
                },
                WatchlistInteraction,
                SavedCockpitScreen,
                mapOf(
                    ProductIdDimension to article.id,
                    ProductCategoryDimension to article.categoryId,
                    ProductConditionDimension to conditionName(article.itemCondition),
                    ArticleStatusDimension to article.isEndingSoon.openStateName(),
                    ProductFormatDimension to offerTypeLabel(article.offerType),
                    SellerIdDimension to article.sellerId
                )
            )
        )
    }

    /**
     * No dimension map and no article data are sent, only the RemovedFromSavedSearch event with
     * the saved-search interaction, and it goes to the searching sink.
     */
    override fun trackSearchScreenViewed() {
        searchingCategoryAnalytics.trackView(
            CategoryAnalyticsData(
                RemovedFromSavedSearch,
                SavedSearchInteraction,
                SavedCockpitScreen
            )
        )
    }

    /**
     * The two maps are joined with +, where a key in the second map would win, but the keys here
     * do not overlap, so all eight dimensions arrive. Condition is sent as its raw code and
     * IsPromo as "true" or "false". A missing buy-now price becomes an empty string, so a null
     * price at position 3 yields Price "" and Position 3.
     */
    override fun trackBrowsingArticle(article: ArticleModel, position: Int) {
        browsingCategoryAnalytics.trackView(
            CategoryAnalyticsData(
                SavedSearchArticlesTapped,
                SavedSearchInteraction,
                SavedCockpitScreen,
                mapOf(ProductConditionDimension to article.itemCondition.code, Position2 to position) +
                        mapOf(
                            ProductIdDimension to article.id,
                            ProductCategoryDimension to article.categoryId,
                            SellerIdDimension to article.sellerId,
                            IsPromo to article.isPromoOffer.toString(),
                            ProductTitleDimension to article.title,
                            PriceDimension to article.buyNowPrice?.toFixedString().orEmpty()
                        )
            )

        )
    }
}
