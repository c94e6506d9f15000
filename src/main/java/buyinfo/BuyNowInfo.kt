package buyinfo

/**
 * What the buy-now section's buyer protection banner reads from its state.
 */
interface BuyNowInfo {
    val isTorvoTorEnabled: Boolean
    val isTorvoTorBannerExpanded: Boolean
    val creditCardLogos: List<Int>
}
