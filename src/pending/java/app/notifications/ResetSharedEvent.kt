package app.notifications

/**
 * This extends ArticleState, not BadgeAction, so SharedEventBus.publish does not accept it.
 */
object ResetSharedEvent : ArticleState()
