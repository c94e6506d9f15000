package ch.ricardo.checkout.completion.ui.paymentmethod

import app.checkout.order.PaymentMethod

/**
 * There is no else branch, so every new PaymentMethod value must be mapped here before this
 * compiles.
 */
fun PaymentMethod.toPaymentMethodItem(): PaymentMethodItem {
    return when (this) {
        PaymentMethod.TWINT -> PaymentMethodItem.TorvoTor.Twint(paymentMethod = this)
        PaymentMethod.CREDIT_CARD -> PaymentMethodItem.TorvoTor.CreditCard(paymentMethod = this)
        PaymentMethod.BANK_TRANSFER -> PaymentMethodItem.Bank(paymentMethod = this)
        PaymentMethod.CASH -> PaymentMethodItem.Cash(paymentMethod = this)
    }
}
