package app.notifications

/**
 * This action is used to hide the badge for an account.
 * @param removeOutbidBadge If true, also remove the outbid badge.
 */
data class HideAccountBadge(val removeOutbidBadge: Boolean = false) : BadgeAction()
