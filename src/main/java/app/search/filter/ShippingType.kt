package app.search.filter

/**
 * Pairs each shipping option with an integer filterCode of one, four or eight.
 */
enum class ShippingType(val filterCode: Int) {
    FREE(1),
    PAID(4),
    PICKUP(8)
}
