package bankpayment.domain

import app.common2.Result2

/**
 * The bank transfer's payment step (written from its view model's calls): the order's article and payment slip,
 * and the order marked as paid by the buyer.
 */
interface BankPaymentInteractor {
    suspend fun loadPaymentInfo(orderId: String): Result2<PaymentInfo>
    suspend fun markAsPaid(orderId: String): Result2<Unit>
}
