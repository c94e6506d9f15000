package app.common2

/**
 * Pairs a display label with the AddressField it refers to.
 */
data class Action(val label: String, val type: AddressField)
