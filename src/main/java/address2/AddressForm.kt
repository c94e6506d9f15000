/*
 * Sealed address form with two variants, each mapping AddressField to its ValidationState; both
 * start with an empty map.
 */
package address2

import app.ui.input.ValidationState

sealed class AddressForm(
    open val fields: Map<AddressField, ValidationState>
) {

    data class UserAddressForm(
        override val fields: Map<AddressField, ValidationState> = emptyMap()
    ) : AddressForm(fields)

    data class ShippingAddressForm(
        override val fields: Map<AddressField, ValidationState> = emptyMap()
    ) : AddressForm(fields)
}
