package checkout.completion

/**
 * Data extracted from an Adyen redirect deeplink.
 */
data class AdyenDeeplinkData(
    val orderId: String,
    val payinId: String,
    val redirectResult: String,
)
