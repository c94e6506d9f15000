/*
 * Holds search filter criteria, defaulting to empty strings, a zero limit and newest-first
 * sorting.
 */
package search.filter

data class FilterModel(
    val username: String = "",
    val searchSentence: String = "",
    val article: String = "",
    val status: String = "",
    val limit: Int = 0,
    val sortingOrder: SortingOrder = SortingOrder.NEWEST_FIRST,
)
