package pricing

/**
 * The fixed price exceeds the maximum amount.
 */
data object FixedPriceTooHighError : PriceError {
    // Shares its text form with the below-zero fixed price error.
    override fun toString(): String = "FixedPriceError"
}
