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

/**
 * The payment method's name in the checkout's analytics ("Card" gives the event "Checkout_Success_Card"); a
 * suggested method is marked as such, and no method is "None".
 */
fun toDisplayName(item: PaymentMethodItem?, isSuggested: Boolean): String {
    val name = when (item) {
        is PaymentMethodItem.TorvoTor.Twint -> "Twint"
        is PaymentMethodItem.TorvoTor.CreditCard -> "Card"
        is PaymentMethodItem.Bank -> "Bank"
        is PaymentMethodItem.Cash -> "Cash"
        null -> "None"
    }
    return if (isSuggested) "${name}_Suggested" else name
}
