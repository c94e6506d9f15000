/*
 * BadgeAction singleton with no fields, publishable on SharedEventBus.
 */
package app.notifications

object EmptySharedEvent : BadgeAction()
