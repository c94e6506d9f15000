package checkout.buynow

/**
 * isTorlazoPayment is false for every payment method except bank transfer.
 */
data class OrderInformation(
    val orderId: String,
    val isTorlazoPayment: Boolean
)
