package app.notifications

/**
 * An event about the bottom bar's badges, published on SharedEventBus (by the push service, the
 * product page and the cockpit) and handled by MainActivity.
 */
sealed class BadgeAction
