package app.tracking

import app.analytics5.NamedEntry

/**
 * Each event object fixes its name through the constructor; name is final, so no object can
 * override it.
 */
sealed class TrackingEvent2(final override val name: String) : NamedEntry {
    data object AddedToWatchlist : TrackingEvent2("Added_To_Watchlist")
    data object RemovedFromWatchlist : TrackingEvent2("Removed_From_Watchlist")
    data object ArticleViewed : TrackingEvent2("Article_Viewed")
    data object ArticleImpression : TrackingEvent2("Article_Impression")
}
