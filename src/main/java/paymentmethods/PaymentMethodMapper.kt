package paymentmethods

import ch.ricardo.shared.data.models.response.payment.ComputePaymentMethod
import payment.PaymentOption

/**
 * Turns an article's computed payment method into the payment option the product page lists; a method without
 * such an option (cash, bank transfer) gives null.
 */
interface PaymentMethodMapper {
    fun map(method: ComputePaymentMethod): PaymentOption?
}
