/*
 * Declares the Retrofit GET call that returns the card payment method configuration.
 */
package creditcard

import com.adyen.checkout.components.core.PaymentMethod
import retrofit2.Response
import retrofit2.http.GET

interface CreditCardConfigurationApi {

    @GET("payment/adyen-credit-card-configuration")
    suspend fun getPaymentMethodConfiguration(): Response<PaymentMethod>
}
