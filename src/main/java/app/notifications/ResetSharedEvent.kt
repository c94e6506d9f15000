package app.notifications

/**
 * A WatchlistBadgeAction, not a BadgeAction: it is posted to BadgeStore.changes, which hides the
 * watchlist tab's badge, and SharedEventBus.publish does not accept it.
 */
object ResetSharedEvent : WatchlistBadgeAction()
