package app.cockpit

/**
 * A navigation out of the cockpit, sent by CockpitViewModel on navigationEvents.
 */
sealed class CockpitNavigationEvent
