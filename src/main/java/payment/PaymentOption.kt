/*
 * Models the two payment choices, a singleton Twint option and a credit card entry, each reporting
 * its PaymentMethod through type.
 */
package payment

import app.checkout.order.PaymentMethod

sealed interface PaymentOption {

    val type: PaymentMethod

    data object Twint : PaymentOption {
        override val type: PaymentMethod
            get() = PaymentMethod.TWINT

        override fun toString() = "Twint"
    }

    /**
     * Every field defaults to an empty string, so CreditCard() stands for a blank card form.
     */
    data class CreditCard(
        val fullName: String = "",
        val cardNumber: String = "",
        val expiryMonth: String = "",
        val expiryYear: String = "",
        val securityCode: String = "",
    ) : PaymentOption {

        override val type: PaymentMethod
            get() = PaymentMethod.CREDIT_CARD
    }
}
