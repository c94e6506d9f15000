/*
 * Stateless BadgeAction singleton that SharedEventBus.publish accepts as an event.
 */
package app.notifications

object DismissSharedEvent : BadgeAction()
