/*
 * Defines the payment-method row models: StandardPayment, which needs every value, and
 * TorvoTorPayment, whose cost defaults to zero and selection to false.
 */
package ch.ricardo.checkout.completion.ui.paymentmethod

import money2.Currency as Money
import app.checkout.order.PaymentMethod

sealed class PaymentMethodUiModel(
    open val paymentType: PaymentMethod
) {
    /**
     * Both subclasses override these, so a read through the base type returns the subclass values,
     * never the 0 and false set here.
     */
    open val title: Int = 0
    open val icon: Int = 0
    open val selected: Boolean = false

    data class StandardPayment(
        override val paymentType: PaymentMethod,
        override val title: Int,
        override val icon: Int,
        val cost: Money,
        override val selected: Boolean
    ) : PaymentMethodUiModel(paymentType)

    data class TorvoTorPayment(
        override val paymentType: PaymentMethod,
        override val title: Int,
        override val icon: Int,
        val cost: Money = Money.ZERO,
        override val selected: Boolean = false
    ) : PaymentMethodUiModel(paymentType)
}
