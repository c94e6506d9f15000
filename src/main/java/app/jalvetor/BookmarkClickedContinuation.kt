/*
 * Toggles an article's bookmark from the saved-sellers screen. It first reports a watchlist event
 * that describes the article. It then asks the bookmark interactor to add or remove the bookmark.
 * The local wishlist flag is flipped only when that call reports success.
 */
package app.jalvetor

import analytics2.AdEventSink
import app.analytics5.Activity2
import app.analytics5.ItemDimension as AnalyticsDimension
import app.analytics5.HitKind
import app.analytics5.NamedKey
import app.analytics5.ScreenCategory
import app.article2.ArticleModel
import app.analytics4.AnalyticsInteraction
import app.promo.conditionName
import app.promo.offerTypeLabel
import app.promo.openStateName
import app.tracking.ArticleTrackingEvent

/**
 * Interacting with bookmark, sending tracking event
 */
internal suspend fun JalveTorViewModel.onBookmarkClickedCoroutine(article: ArticleModel) {
    // The event reflects the state before the toggle, so an article already on the wishlist yields
    // the removal event.
    val event =
        if (article.onWishlist) ArticleTrackingEvent.RemovedFromWatchlist else ArticleTrackingEvent.AddedToWatchlist
    val trackingData = mutableMapOf<NamedKey, String>(
        AnalyticsDimension.ProductId to article.id,
        AnalyticsDimension.ProductCategory to article.categoryId,
        AnalyticsDimension.SellerId to article.sellerId,
        AnalyticsDimension.ProductCondition to conditionName(article.itemCondition),
        AnalyticsDimension.ArticleStatus to article.isEndingSoon.openStateName(),
        AnalyticsDimension.ProductFormat to offerTypeLabel(article.offerType)
    )
    // The event is reported before the bookmark call, so it is sent even when the add or remove
    // later returns false.
    AdEventSink.AdEventSinkDefaults.reportEventWithDefaults(
        instance = analyticsManager,
        hitKind = HitKind.EventHit,
        entry = event,
        activity = Activity2.BuyingActivity,
        item = AnalyticsInteraction.WatchlistInteraction,
        screen = ScreenCategory.SavedCockpit,
        metricData = trackingData
    )

    if (article.onWishlist) {
        // On a false result the local flag stays unchanged, so the article keeps its current
        // wishlist state and tapping again retries the same action.
        if (bookmarkInteractor.removeBookmark(article.id)) {
            updateArticleWishlist(articleId = article.id, onWishlist = false)
        }
    } else {
        // Adding needs the category and both prices, while removing needs only the id.
        if (bookmarkInteractor.addBookmark(
                articleId = article.id,
                categoryId = article.categoryId,
                price = article.bidPrice,
                buyNowPrice = article.buyNowPrice
            )
        ) {
            updateArticleWishlist(articleId = article.id, onWishlist = true)
        }
    }
}
