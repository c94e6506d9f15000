package app.notifications

/**
 * [articleId] of an outbid notification
 */
data class ShowOutbidBadge(val articleId: String) : BadgeAction()
