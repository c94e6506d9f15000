package pricing

/**
 * The auction price exceeds the maximum amount.
 */
data object AuctionPriceTooHighError : PriceError {
    // Shares its text form with the below-zero auction price error.
    override fun toString(): String = "AuctionPriceError"
}
