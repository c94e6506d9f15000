/*
 * Fixed option lists: every integer from 1 to 10, and six common values from 1 to 28.
 */
package app.listing

object DurationOptions {
    val oneToTen: List<Int> = (1..10).toList()
    val commonDurations: List<Int> = listOf(1, 3, 7, 14, 21, 28)
}
