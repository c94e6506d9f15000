/*
 * Stateless singleton WatchlistBadgeAction subclass; it carries no article or other data.
 */
package app.notifications

object HideWatchlistBadge : WatchlistBadgeAction()
