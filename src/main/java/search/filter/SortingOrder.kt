/*
 * Each constant carries a creation-date sort expression in its value.
 */
package search.filter

enum class SortingOrder(
    val value: String,
) {
    NEWEST_FIRST("creation_date desc"),
    OLDEST_FIRST("creation_date asc"),
}
