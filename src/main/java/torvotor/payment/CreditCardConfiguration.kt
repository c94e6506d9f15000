/*
 * Holds the card PaymentMethod fetched from the backend and the locale to show it in.
 */
package torvotor.payment

import com.adyen.checkout.components.core.PaymentMethod
import java.util.Locale

data class CreditCardConfiguration(
    val creditCardPaymentMethod: PaymentMethod = PaymentMethod(),
    val locale: Locale = Locale.getDefault()
)
