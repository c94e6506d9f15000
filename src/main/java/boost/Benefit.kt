/*
 * Holds a benefit's name and whether it is enabled.
 */
package boost

data class Benefit(val name: String, val enabled: Boolean)
