package app.notifications

/**
 * An event for the badge of the cockpit's watchlist tab, posted to BadgeStore.changes.
 */
sealed class WatchlistBadgeAction
