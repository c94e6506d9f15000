/*
 * Asks the repository to validate the shipping address, then records the outcome as VALID.
 */
package ch.ricardo.ui.product.buy

import ch.ricardo.ui.product.buy.models.AddressValidationStatus

internal suspend fun CheckoutViewModel.validateAddress() {
    addressRepository.validate(shippingAddress)
    // Reached only when validate returns normally; a thrown exception leaves the status unchanged.
    addressValidationStatus = AddressValidationStatus.VALID
}
