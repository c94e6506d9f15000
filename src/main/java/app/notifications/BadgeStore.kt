/*
 * Holds a single-event live data stream of watchlist badge actions.
 */
package app.notifications

import app.core.livedata.SingleEventLiveData

class BadgeStore {
    val changes = SingleEventLiveData<WatchlistBadgeAction>()
}
