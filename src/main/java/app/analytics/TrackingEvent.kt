/*
 * A sealed set of tracking events, each a singleton whose fixed underscore-separated label is
 * returned as the name that NamedEntry requires.
 */
package app.analytics

import app.analytics5.NamedEntry

sealed class TrackingEvent(val label: String) : NamedEntry {
    override val name: String get() = label

    data object WatchListArticleTapped : TrackingEvent("WatchList_Article_Tapped")

    data object StatusChipTapped : TrackingEvent("Status_Chip_Tapped")

    data object RemovedFromWatchlist : TrackingEvent("Removed_From_Watchlist")

    data object CategoryChipTapped : TrackingEvent("Category_Chip_Tapped")
}
