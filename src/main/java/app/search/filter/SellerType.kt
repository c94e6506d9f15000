package app.search.filter

/**
 * Pairs each seller type with a fixed integer filterCode, one and four.
 */
enum class SellerType(val filterCode: Int) {
    PRIVATE(1),
    COMMERCIAL(4)
}
