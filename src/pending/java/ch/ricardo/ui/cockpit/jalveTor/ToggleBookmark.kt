/*
 * Toggles an article's bookmark by recording an add or remove analytics event, then calling the
 * bookmark interactor and updating the shown state only when that call succeeds.
 */
package ch.ricardo.ui.cockpit.jalveTor

import ch.ricardo.data.models.response.search.Article
import ch.ricardo.util.managers.conditionLabel
import ch.ricardo.util.managers.offerTypeLabel
import q3.asString
import s4.priceTrackingParams
import v4.JalveTorViewModel
import v5.EventCategory
import v5.TrackingEvent
import v5.TrackingParam
import v5.TrackingScreen
import v5.TrackingSection
import v5.TrackingSource

internal suspend fun JalveTorViewModel.toggleBookmark(article: Article) {
    // The event is chosen from the article's current isBookmarked flag, and it is sent before the
    // interactor call, so it is recorded even if the add or remove then fails.
    analyticsManager.track(
        EventCategory.Bookmark,
        event = if (article.isBookmarked) TrackingEvent.RemoveBookmark else TrackingEvent.AddBookmark,
        TrackingScreen.JalveTor,
        TrackingSection.JalveTor,
        TrackingSource.JalveTor,
        params = LinkedHashMap<TrackingParam, String?>().apply {
            put(TrackingParam.ItemId, article.id)
            put(TrackingParam.Title, article.title)
            put(TrackingParam.Condition, article.condition.conditionLabel())
            // The helper writes the price params into this same map, so in insertion order they
            // sit between condition and offer type.
            priceTrackingParams(article, this, TrackingParam.Price)
            put(TrackingParam.OfferType, article.offerType.offerTypeLabel())
        }
    )

    if (article.isBookmarked.not()) {
        val added = bookmarkInteractor.addBookmark(
            itemId = article.id,
            title = article.title,
            price = article.price?.asString(),
            buyNowPrice = article.buyNowPrice?.asString()
        )
        // A false result leaves the displayed bookmark state unchanged.
        if (added) {
            setBookmarkState(article.id, isActive = true)
        }
    } else {
        if (bookmarkInteractor.removeBookmark(article.id)) {
            setBookmarkState(article.id, isActive = false)
        }
    }
}
