package app.cockpit

/**
 * An event for the cockpit's tabs, sent by CockpitViewModel on tabEvents.
 */
sealed class CockpitTabEvent
