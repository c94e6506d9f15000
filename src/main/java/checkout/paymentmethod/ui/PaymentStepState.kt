/*
 * Models the payment step as loading, or as a loaded list of payment methods with an optional
 * consumable screen event.
 */
package checkout.paymentmethod.ui

import app.base.compose.Consumable
import ch.ricardo.checkout.completion.ui.paymentmethod.PaymentMethodUiModel

sealed class PaymentStepState {
    data object Loading : PaymentStepState()

    data class Success(
        val paymentMethods: List<PaymentMethodUiModel> = emptyList(),
        val event: Consumable<out PaymentScreenEvent>? = null,
    ) : PaymentStepState()
}
