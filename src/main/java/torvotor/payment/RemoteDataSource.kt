/*
 * Returns the network models directly instead of Result2, so a failure is not expressed in the
 * return type.
 */
package torvotor.payment

import ch.ricardo.checkout.payment.data.torvotor.network.CreditCardData
import ch.ricardo.checkout.payment.data.torvotor.network.PaymentDetailsResponse
import ch.ricardo.checkout.payment.data.torvotor.network.PaymentResponse
import com.adyen.checkout.components.core.PaymentMethod

/**
 * The secured payment's calls to the backend.
 */
interface RemoteDataSource {
    suspend fun getCreditCardConfiguration(): PaymentMethod
    suspend fun checkPaymentStatus(orderId: String, payinId: String, redirectResult: String): PaymentDetailsResponse
    /**
     * A TWINT payment needs only the order id, while a card payment also takes CreditCardData.
     */
    suspend fun makeTwintPayment(orderId: String): PaymentResponse
    suspend fun makeCreditCardPayment(orderId: String, data: CreditCardData): PaymentResponse
}
