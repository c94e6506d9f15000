/*
 * Pairs a list of boost options with an optional selection string.
 */
package boost

data class BoostItem(
    val boosts: List<BoostOption>,
    val selected: String?,
)
