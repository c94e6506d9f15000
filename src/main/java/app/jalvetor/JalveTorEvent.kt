package app.jalvetor

/**
 * An update of the saved-sellers list that the screen applies in place (refreshEvents).
 */
sealed class JalveTorEvent
