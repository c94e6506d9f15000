package torvotor.payment

import app.common2.Result2
import payment.PaymentOption
import payment.PaymentResult

/**
 * The secured payment (card or TWINT) of an order: paying it, completing a redirected payment, and the card
 * configuration.
 */
interface PaymentRepository {
    suspend fun makePayment(orderId: String, paymentOption: PaymentOption): Result2<PaymentResult>
    suspend fun checkPaymentStatus(orderId: String, payinId: String, redirectResult: String): Result2<PaymentStatusResult>
    suspend fun getCreditCardConfiguration(): Result2<CreditCardConfiguration>
}
