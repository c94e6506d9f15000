package app.search.filter

/**
 * Pairs each sort order with an integer filterCode, starting at zero for BEST_MATCH.
 */
enum class SortOrder(val filterCode: Int) {
    BEST_MATCH(0),
    CLOSE_TO_END(1),
    NEWEST(2),
    MOST_BIDS(5),
    LOWEST_PRICE(9),
    HIGHEST_PRICE(10)
}
