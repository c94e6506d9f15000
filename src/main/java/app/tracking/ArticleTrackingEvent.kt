/*
 * Each object below is one article tracking event, whose fixed name string the sealed base hands
 * on as NamedEntry's name.
 */
package app.tracking

import app.analytics5.NamedEntry

/**
 * The name is final, so a subclass can set it only through this constructor.
 */
sealed class ArticleTrackingEvent(final override val name: String) : NamedEntry {
    data object AddedToWatchlist : ArticleTrackingEvent("Added_To_Watchlist")
    data object RemovedFromWatchlist : ArticleTrackingEvent("Removed_From_Watchlist")
    data object ArticleViewed : ArticleTrackingEvent("Article_Viewed")
    data object ArticleImpression : ArticleTrackingEvent("Article_Impression")
}
