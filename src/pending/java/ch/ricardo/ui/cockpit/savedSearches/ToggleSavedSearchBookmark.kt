/*
 * Records an add-bookmark or remove-bookmark analytics event for an article, then asks
 * bookmarkInteractor to make the change. The article's current isBookmarked flag chooses both the
 * event and the change. The view model's own state is updated through setBookmarked only when the
 * interactor reports success.
 */
package ch.ricardo.ui.cockpit.savedSearches

import ch.ricardo.data.models.response.search.Article
import ch.ricardo.util.managers.toBuyNowPriceAnalyticsEvent
import ch.ricardo.util.managers.toReservePriceAnalyticsEvent
import prices.cleanPrice
import savedsearches.SavedSearchesViewModel
import services.EventAction
import services.EventCategory
import services.EventLabel
import services.EventParameter
import services.EventPlatform
import services.EventType
import tracking.putArticleDetails

/**
 * Adds or removes the article depending on whether the article has already been saved or not.
 * Tracks the bookmark toggle event.
 *
 * @param article Article whose bookmark status should be toggled.
 */
internal suspend fun SavedSearchesViewModel.toggleSavedSearchBookmark(
    article: Article
) {
    // The map collects the article's id and title, the buy-now and reserve-price markers, and the
    // details added by putArticleDetails as event parameters.
    val data = mutableMapOf<EventParameter, Any?>().apply {
        put(
            EventParameter.ArticleId,
            article.id // article id
        )
        put(
            EventParameter.ArticleTitle,
            article.title // article title
        )
        put(
            EventParameter.BuyNowPrice,
            article.hasBuyNow.toBuyNowPriceAnalyticsEvent()
        )
        putArticleDetails(article, this, EventParameter.ArticleDetails)
        put(
            EventParameter.ReservePrice,
            article.hasReservePrice.toReservePriceAnalyticsEvent()
        )
    }

    // The event is sent before the interactor call, so it is recorded whether or not the change
    // later succeeds.
    analyticsManager.trackEvent(
        EventType.CustomEvent,
        if (article.isBookmarked) {
            EventAction.RemoveBookmark
        } else {
            EventAction.AddBookmark
        },
        EventCategory.Cockpit,
        EventLabel.Article,
        EventPlatform.Universal,
        data = data
    )
    if (article.isBookmarked) {
        val removed = bookmarkInteractor.removeBookmark(article.id)
        // A false result leaves the local bookmark state as it was.
        if (removed) {
            setBookmarked(article.id, false)
        }
    } else {
        // Each price is passed through cleanPrice when present and sent as null otherwise.
        val added = bookmarkInteractor.addBookmark(article.id,
            article.title,
            article.price?.let { cleanPrice(it) },
            article.buyNowPrice?.let { cleanPrice(it) }
        )
        if (added) {
            setBookmarked(article.id, true)
        }
    }
}
