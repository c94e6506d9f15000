/*
 * Builds CategoryAnalyticsData records for cockpit and watchlist actions and hands each one to one
 * of three injected analytics sinks. Every method pairs a TrackingEvent and an InteractionType
 * with a screen and a map keyed by ItemDimension values, then calls trackView on its sink. No
 * state is kept between calls, so the methods can run in any order. Screen views go to the click
 * sink, watchlist article taps go to the browsing sink, and both kinds of chip tap go to the
 * error-typed user sink.
 */
package app.analytics

import analytics.events.BrowsingCategoryAnalytics
import analytics.events.CategoryAnalyticsData
import analytics.events.ClickAnalyticsSink
import analytics.events.ErrorAnalyticsSink
import app.analytics5.ItemDimension.ArticleStatus
import app.analytics5.ItemDimension.GridListView
import app.analytics5.ItemDimension.IsPromo
import app.analytics5.ItemDimension.Position
import app.analytics5.ItemDimension.Price
import app.analytics5.ItemDimension.ProductCategory
import app.analytics5.ItemDimension.ProductCondition
import app.analytics5.ItemDimension.ProductFormat
import app.analytics5.ItemDimension.ProductId
import app.analytics5.ItemDimension.ProductTitle
import app.analytics5.ItemDimension.SellerId
import app.analytics5.NamedScreen
import app.analytics5.ScreenCategory
import app.article3.ArticleState
import ch.ricardo.base.DisplayMode
import app.listing.format.conditionName
import app.listing.format.displayModeName
import app.listing.format.offerTypeLabel
import app.listing.format.openStateName
import maps.EmptyMaps
import java.time.Clock
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit

/**
 * Holds only the three sinks, and each override reports through exactly one of them, so replacing
 * a sink moves every event of that kind.
 */
internal class CockpitAnalyticsTracker(
    private val buyingCategoryAnalytics: ClickAnalyticsSink,
    private val userCategoryAnalytics: ErrorAnalyticsSink,
    private val browsingCategoryAnalytics: BrowsingCategoryAnalytics,
) : AnalyticsTracker {
    override fun trackScreenView(
        screen: NamedScreen,
        articleState: ArticleState,
        displayMode: DisplayMode,
    ) {
        // Each dimension that reads metadata resolves to null when metadata is absent, and
        // ArticleStatus does too, because its clock check runs only inside let.
        val analyticsData =
            CategoryAnalyticsData(
                TrackingEvent.RemovedFromWatchlist,
                InteractionType.WatchlistInteraction,
                screen,
                EmptyMaps.mapOfPairs(
                    ProductId to articleState.articleId,
                    ProductCategory to articleState.metadata?.categoryId,
                    ProductCondition to articleState.metadata?.itemCondition.conditionName(),
                    ArticleStatus to
                        articleState.metadata?.let { metadata ->
                            val clock = Clock.systemDefaultZone()
                            // Parses the end date as zoned timestamp text; an unparsable string
                            // makes parse throw, which ends the call before anything is tracked.
                            val endDate = ZonedDateTime.parse(metadata.endDate) ?: ZonedDateTime.now(clock)
                            // Counts as ended once less than a second remains
                            val hasEnded = ChronoUnit.MILLIS.between(ZonedDateTime.now(clock), endDate) < 1000L
                            // For example, an end 500 ms ahead gives 500, which is below 1000, so
                            // the article counts as ended. An end already past gives a negative
                            // count and also counts as ended, while an end 2 s ahead stays open.
                            hasEnded.openStateName()
                        },
                    ProductFormat to articleState.metadata?.offerType?.offerTypeLabel(),
                    GridListView to displayMode.displayModeName(),
                ),
            )

        // Screen views are the only events sent to the click sink.
        buyingCategoryAnalytics.trackView(analyticsData)
    }

    override fun trackWatchlistArticle(
        index: Int,
        article: ArticleState,
    ) {
        // Here ProductCondition carries the raw itemCondition rather than the conditionName()
        // label used for screen views. A missing price becomes the text "null" because toString
        // runs on the nullable result.
        val analyticsData =
            CategoryAnalyticsData(
                TrackingEvent.WatchListArticleTapped,
                InteractionType.WatchlistInteraction,
                ScreenCategory.SavedCockpitScreen,
                EmptyMaps.mapOfPairs(
                    ProductCondition to article.metadata?.itemCondition,
                    Position to index,
                    ProductId to article.articleId,
                    ProductCategory to article.metadata?.categoryId,
                    SellerId to article.metadata?.sellerId,
                    IsPromo to article.isPromoOffer.toString(),
                    ProductTitle to article.title,
                    Price to article.metadata?.price?.getRoundedAmount().toString(),
                ),
            )

        browsingCategoryAnalytics.trackView(analyticsData)
    }

    override fun trackStatusChip(
        index: Int,
        status: String,
    ) {
        // Status chips record only the given status text and the tap position.
        val analyticsData =
            CategoryAnalyticsData(
                TrackingEvent.StatusChipTapped,
                InteractionType.SavedCockpitInteraction,
                ScreenCategory.SavedCockpitScreen,
                EmptyMaps.mapOfPairs(
                    ArticleStatus to status,
                    Position to index,
                ),
            )

        userCategoryAnalytics.trackView(analyticsData)
    }

    override fun trackCategoryChip(
        index: Int,
        categoryId: String,
    ) {
        val analyticsData =
            CategoryAnalyticsData(
                TrackingEvent.CategoryChipTapped,
                InteractionType.SavedCockpitInteraction,
                ScreenCategory.SavedCockpitScreen,
                EmptyMaps.mapOfPairs(
                    ProductCategory to categoryId,
                    Position to index,
                ),
            )

        userCategoryAnalytics.trackView(analyticsData)
    }
}
