/*
 * Picks the payment option solely from the method's payment type.
 */
package paymentmethods

import ch.ricardo.shared.data.models.response.payment.ComputePaymentMethod
import payment.PaymentOption
import payment.PaymentType

class PaymentMethodMapperImpl : PaymentMethodMapper {
    override fun map(method: ComputePaymentMethod): PaymentOption? = when (method.paymentType) {
        PaymentType.TWINT -> PaymentOption.Twint
        PaymentType.CREDIT_CARD -> PaymentOption.CreditCard()
        // These types have no listed option, so they yield null; because this when is exhaustive,
        // a new PaymentType must be handled here before the code compiles.
        PaymentType.CASH, PaymentType.BANK_TRANSFER -> null
    }
}
