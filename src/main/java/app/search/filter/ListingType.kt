package app.search.filter

/**
 * Pairs each listing type with an integer filterCode, with BOTH as its own constant.
 */
enum class ListingType(val filterCode: Int) {
    AUCTION(1),
    BUYNOW(2),
    BOTH(3)
}
