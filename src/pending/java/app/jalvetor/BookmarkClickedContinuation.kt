package app.jalvetor

import app.analytics5.Activity2
import app.analytics5.AnalyticsDimension
import app.analytics5.HitKind
import app.analytics5.ScreenCategory
import app.article2.ArticleModel
import app.analytics4.AnalyticsInteraction
import app.listing.format.conditionName
import app.listing.format.offerTypeLabel
import app.promo.openStateName
import app.tracking.TrackingEvent2

/**
 * Interacting with bookmark, sending tracking event
 */
internal suspend fun JalveTorViewModel.onBookmarkClickedCoroutine(article: ArticleModel) {
    // Chosen from the state before the toggle, so an article already on the wishlist is tracked as
    // a removal.
    val event =
        if (article.onWishlist) TrackingEvent2.RemovedFromWatchlistEvent else TrackingEvent2.AddedToWatchlistEvent
    val trackingData = mutableMapOf(
        AnalyticsDimension.ProductIdDimension to article.id,
        AnalyticsDimension.ProductCategoryDimension to article.categoryId,
        AnalyticsDimension.SellerIdDimension to article.sellerId,
        AnalyticsDimension.ProductConditionDimension to article.itemCondition.conditionName(),
        AnalyticsDimension.ArticleStatusDimension to article.isEndingSoon().openStateName(),
        AnalyticsDimension.ProductFormatDimension to article.offerType.offerTypeLabel()
    )
    // Tracked before the bookmark call, so the event is sent even when the add or remove then
    // fails.
    analyticsManager.trackEvent(
        formatVersion = HitKind.EventHit,
        targetSink = event,
        activity = Activity2.BuyingActivity,
        interaction = AnalyticsInteraction.WatchlistInteraction,
        screenCategory = ScreenCategory.SavedCockpitScreen,
        customDimension = trackingData
    )

    // Local bookmark state flips only when the interactor returns true. On false it stays as it
    // was.
    if (article.onWishlist) {
        if (bookmarkInteractor.removeBookmark(article.id)) {
            setBookmarkState(bookmarkId = article.id, bookmarked = false)
        }
    } else {
        if (bookmarkInteractor.addBookmark(
                articleId = article.id,
                categoryId = article.categoryId,
                price = article.bidPrice,
                buyNowPrice = article.buyNowPrice
            )
        ) {
            setBookmarkState(bookmarkId = article.id, bookmarked = true)
        }
    }
}
