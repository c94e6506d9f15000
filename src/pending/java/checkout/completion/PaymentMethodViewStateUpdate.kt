/*
 * A function object that applies a payment method choice to a Content state, rebuilding the method
 * list, the selection and the primary button text.
 */
package checkout.completion

import ch.ricardo.checkout.completion.ui.paymentmethod.PaymentMethodUiModel
import ch.ricardo.checkout.completion.ui.paymentmethod.PaymentMethodUiModel.TorvoTorPayment
import ch.ricardo.shared.ui.model.TextModel

class PaymentMethodViewStateUpdate(
    val enable: Boolean,
    val title: Int,
    val textParams: List<Any>,
    val paymentMethod: PaymentMethodUiModel
) : (ViewState.Content) -> ViewState.Content {
    override fun invoke(viewState: ViewState.Content): ViewState.Content {
        // Copies each entry, marking as selected only those whose type matches the chosen method.
        val paymentMethodList = viewState.paymentMethods.map {
            TorvoTorPayment(
                paymentType = it.paymentType,
                title = it.title,
                icon = it.icon,
                cost = it.cost,
                selected = paymentMethod.paymentType == it.paymentType
            )
        }
        // Keeps the current button but swaps its text for the given title and parameters, enabled
        // or disabled by the flag.
        val buttonState = when(enable) {
            true -> viewState.primaryButton.asEnabled(TextModel.WithParams(title, textParams))
            false -> viewState.primaryButton.asDisabled(TextModel.WithParams(title, textParams))
        }
        return viewState.copy(
            paymentMethods = paymentMethodList,
            selectedPayment = paymentMethod,
            primaryButton = buttonState
        )
    }
}
