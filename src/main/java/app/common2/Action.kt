package app.common2

import address2.AddressField

/**
 * Pairs a display label with the AddressField it refers to.
 */
data class Action(val label: String, val type: AddressField)
