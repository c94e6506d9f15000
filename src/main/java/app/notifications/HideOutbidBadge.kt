/*
 * Stateless singleton BadgeAction subclass; it carries no article or other data.
 */
package app.notifications

object HideOutbidBadge : BadgeAction()
