package app.common2

/**
 * Pairs a display label with the kind of action it runs.
 */
data class Action(val label: String, val type: ActionType)
