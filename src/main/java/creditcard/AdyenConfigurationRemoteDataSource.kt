/*
 * Fetches the card payment configuration from the server and maps it into the app's
 * CreditCardConfiguration model. The request runs inside wrapApiError, which takes the Retrofit
 * Response and yields the PaymentMethod that the mapper then converts.
 */
package creditcard

import app.apierror.ApiErrorWrapper
import com.adyen.checkout.components.core.PaymentMethod
import model.CreditCardConfiguration

class AdyenConfigurationRemoteDataSource(
    val apiErrorWrapperContract: ApiErrorWrapper,
    val creditCardConfigurationService: CreditCardConfigurationApi,
    val creditCardConfigurationMapper: CreditCardConfigurationMapper
) : CreditCardConfigurationRemoteDataSource {

    override suspend fun getCreditCardConfiguration(): CreditCardConfiguration {
        val client: PaymentMethod = apiErrorWrapperContract.wrapApiError(emptyList()) {
            creditCardConfigurationService.getPaymentMethodConfiguration()
        }
        return creditCardConfigurationMapper.map(client)
    }
}
