/*
 * BadgeAction that carries an article id; equality and hashing compare that id.
 */
package app.notifications

data class ShowWatchlistBadge(val articleId: String) : BadgeAction()
