/*
 * Publishes address validity into the view state, then sends an AddressValidationEvent through
 * trackPaymentEvent.
 */
package ch.ricardo.ui.product.buy

import ch.ricardo.tracking.events.checkout.AddressValidationEvent
import ch.ricardo.ui.product.buy.models.AddressValidationStatus

internal fun CheckoutViewModel.onValidateAddressFailure(e: Throwable?) {
    // A null view state stays null, because the safe call skips copy.
    viewState.value = viewState.value?.copy(
        isAddressValid = addressValidationStatus != AddressValidationStatus.INVALID
    )
    trackPaymentEvent(AddressValidationEvent)
}
