package pricing

/**
 * The fixed price is below zero.
 */
data object FixedPriceError : PriceError
