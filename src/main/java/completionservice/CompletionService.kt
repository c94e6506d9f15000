package completionservice

import ch.ricardo.checkout.completion.data.network.CreateOrderRequest
import ch.ricardo.checkout.completion.data.network.CreateOrderResponse
import ch.ricardo.checkout.completion.data.network.PaymentOptionsRequest
import ch.ricardo.checkout.completion.data.network.PaymentOptionsResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * The checkout's completion calls: the delivery methods with their payment options for an offer, and the order.
 */
interface CompletionService {

    /**
     * The secured transaction (money guard) version travels in its own header.
     */
    @POST("checkout/payment-options")
    suspend fun getPaymentOptions(
        @Header("X-Money-Guard-Version") torvoTorVersion: String,
        @Header("Authorization") authToken: String,
        @Body request: PaymentOptionsRequest,
    ): Response<PaymentOptionsResponse>

    @POST("checkout/orders")
    suspend fun createOrder(
        @Header("Authorization") authToken: String,
        @Body createOrderRequest: CreateOrderRequest,
    ): Response<CreateOrderResponse>
}
