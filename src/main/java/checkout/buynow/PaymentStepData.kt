/*
 * Payment step view state: the selectable method items and the chosen method, defaulting to an
 * empty list and no selection.
 */
package checkout.buynow

import app.checkout.order.PaymentMethod
import ch.ricardo.checkout.completion.ui.paymentmethod.PaymentMethodItem

data class PaymentStepData(
    val options: List<PaymentMethodItem> = emptyList(),
    val selectedPaymentType: PaymentMethod? = null
)
