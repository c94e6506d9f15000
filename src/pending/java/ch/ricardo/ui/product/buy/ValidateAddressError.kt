/*
 * Maps a validation error to a status: INVALID only for InvalidAddressException without
 * usesShippingAddress, otherwise UNKNOWN.
 */
package ch.ricardo.ui.product.buy

import ch.ricardo.data.exceptions.InvalidAddressException
import ch.ricardo.ui.product.buy.models.AddressValidationStatus

internal fun CheckoutViewModel.onAddressValidationError(it: Throwable) {
    // Example: InvalidAddressException with usesShippingAddress true gives UNKNOWN, as does any
    // other throwable.
    addressValidationStatus = if (it is InvalidAddressException && !usesShippingAddress) {
        AddressValidationStatus.INVALID
    } else {
        AddressValidationStatus.UNKNOWN
    }
}
