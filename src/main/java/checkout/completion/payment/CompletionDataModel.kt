/*
 * Holds the checkout completion state: chosen delivery label, payment method, fee response,
 * delivery methods keyed by label, and quantity. Every field has a default, so
 * CompletionDataModel() is the empty starting state with quantity 1.
 */
package checkout.completion.payment

import app.checkout.order.PaymentMethod
import app.checkout.order.PaymentSecurityLevel
import ch.ricardo.checkout.common.data.order.SecuredTransactionFeeResponse
import ch.ricardo.checkout.completion.data.network.DeliveryMethod

data class CompletionDataModel(
    val selectedDeliveryMethodLabel: SelectedDeliveryMethodDataModel = SelectedDeliveryMethodDataModel(),
    val selectedPaymentMethod: PaymentMethod? = null,
    val torvoTorFee: SecuredTransactionFeeResponse? = null,
    val deliveryMethods: Map<String, DeliveryMethod> = emptyMap(),
    val quantity: Int = 1,
) {

    // Looking up if the selected delivery method has a supported Payment option
    // that is a secured transaction
    fun hasSecuredPaymentMethod(): Boolean {
        // A label missing from the map, as with an empty map, gives false before any payment
        // option is checked.
        val selectedMethod = deliveryMethods[selectedDeliveryMethodLabel.label] ?: return false
        // Null paymentOptions makes the chain null, and null == true is false; an empty list also
        // gives false.
        return selectedMethod.paymentOptions?.any { paymentOption ->
            paymentOption.transactionMethod.type == PaymentSecurityLevel.SECURED
        } == true
    }
}
