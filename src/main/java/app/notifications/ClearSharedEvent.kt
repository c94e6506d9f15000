/*
 * Data-free BadgeAction singleton, so it can be passed to SharedEventBus.publish.
 */
package app.notifications

object ClearSharedEvent : BadgeAction()
