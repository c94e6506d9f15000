/*
 * Adapts an address form and an optional close event to AddressFormScreenState, exposing
 * closeEvent as finished.
 */
package user.address2

import address2.AddressForm
import address2.AddressFormScreenState
import app.base.compose.Consumable

data class UserAddressStateView(override val form: AddressForm, val closeEvent: Consumable<Unit>?) : AddressFormScreenState {
    override val finished: Consumable<Unit>?
        get() = closeEvent
}
