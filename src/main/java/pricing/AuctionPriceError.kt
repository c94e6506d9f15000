package pricing

/**
 * The auction price is below zero.
 */
data object AuctionPriceError : PriceError
