package torvotor.api

import ch.ricardo.checkout.payment.data.torvotor.network.CreditCardPaymentRequestBody
import ch.ricardo.checkout.payment.data.torvotor.network.PaymentDetailsRequestBody
import ch.ricardo.checkout.payment.data.torvotor.network.PaymentDetailsResponse
import ch.ricardo.checkout.payment.data.torvotor.network.PaymentResponse
import ch.ricardo.checkout.payment.data.torvotor.network.TwintPaymentRequestBody
import com.adyen.checkout.components.core.PaymentMethod
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The secured payment's endpoints (card and TWINT through the payment provider): the card configuration,
 * a payment for an order, and the completion of a redirected payment.
 */
interface PaymentService {

    @GET("payment/adyen-credit-card-configuration")
    suspend fun getCreditCardConfiguration(): Response<PaymentMethod>

    @POST("payment/orders/{order_id}/details")
    suspend fun postPaymentDetails(
        @Path("order_id") orderId: String,
        @Body paymentDetailsRequestBody: PaymentDetailsRequestBody,
    ): Response<PaymentDetailsResponse>

    @POST("payment/orders/{order_id}/twint")
    suspend fun postTwintPayment(
        @Path("order_id") orderId: String,
        @Body paymentRequestBody: TwintPaymentRequestBody,
    ): Response<PaymentResponse>

    @POST("payment/orders/{order_id}/credit-card")
    suspend fun postCreditCardPayment(
        @Path("order_id") orderId: String,
        @Body paymentRequestBody: CreditCardPaymentRequestBody,
        @Header("User-Agent") userAgent: String,
    ): Response<PaymentResponse>
}
