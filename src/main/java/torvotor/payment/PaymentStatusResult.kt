package torvotor.payment

import torvotor.api.PaymentStatus

/**
 * A redirected payment's outcome: the order the backend validated and the payment's state.
 */
data class PaymentStatusResult(
    val validatedOrderId: String,
    val paymentStatus: PaymentStatus,
)
