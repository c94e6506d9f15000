/*
 * Declares the conversion from an Adyen PaymentMethod into the app's configuration model.
 */
package creditcard

import com.adyen.checkout.components.core.PaymentMethod
import model.CreditCardConfiguration

interface CreditCardConfigurationMapper {
    fun map(paymentMethod: PaymentMethod): CreditCardConfiguration
}
