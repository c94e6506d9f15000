/*
 * Maps a payment method item and its selection flag to the model shown in the payment-method list,
 * copying the item's method, title and icon.
 */
package ch.ricardo.checkout.completion.ui.paymentmethod

import checkout.paymentmethod.ui.PaymentMethodMapper
import money2.Currency as Money

class PaymentMethodUiMapper : PaymentMethodMapper {
    /**
     * Selection passes through unchanged; the else branch catches every item that is not TorvoTor,
     * so any further item kind would also come out as StandardPayment.
     */
    override fun toUiModel(
        paymentMethodItem: PaymentMethodItem,
        selected: Boolean
    ): PaymentMethodUiModel {
        // Twint and credit-card items become TorvoTorPayment, and Bank and Cash become
        // StandardPayment. This mapper always sets cost to zero for both.
        return when (paymentMethodItem) {
            is PaymentMethodItem.TorvoTor -> PaymentMethodUiModel.TorvoTorPayment(
                paymentType = paymentMethodItem.paymentMethod,
                title = paymentMethodItem.title,
                icon = paymentMethodItem.icon,
                cost = Money.ZERO,
                selected = selected
            )
            else -> PaymentMethodUiModel.StandardPayment(
                paymentType = paymentMethodItem.paymentMethod,
                title = paymentMethodItem.title,
                icon = paymentMethodItem.icon,
                cost = Money.ZERO,
                selected = selected
            )
        }
    }
}
