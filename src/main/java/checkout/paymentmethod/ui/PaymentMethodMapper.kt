/*
 * Converts one payment method item into its UI model, given whether it is selected.
 */
package checkout.paymentmethod.ui

import ch.ricardo.checkout.completion.ui.paymentmethod.PaymentMethodItem
import ch.ricardo.checkout.completion.ui.paymentmethod.PaymentMethodUiModel

interface PaymentMethodMapper {
    fun toUiModel(paymentMethodItem: PaymentMethodItem, isSelected: Boolean): PaymentMethodUiModel
}
