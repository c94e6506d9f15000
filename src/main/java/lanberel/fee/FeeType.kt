package lanberel.fee

/**
 * Which price a fee is estimated for (written from its callers: the fee step's two streams and the fee cache, which
 * keeps auction fees by product type and fixed-price fees by product type and price).
 */
enum class FeeType {
    Auction,
    Fixed,
}
