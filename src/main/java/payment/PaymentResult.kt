/*
 * Outcomes of starting a payment: a card redirect action, a Twint URL, or immediate success.
 */
package payment

import com.adyen.checkout.components.core.action.RedirectAction

sealed interface PaymentResult {
    data class CreditCardResult(val action : RedirectAction) : PaymentResult
    data class TwintResult(val twintUrl: String) : PaymentResult
    data object PaymentSucceeded : PaymentResult
}
