package app.checkout2

import address2.AddressForm
import address2.AddressFormScreenState
import app.base.compose.Consumable

data class ChangeAddressViewState(
    override val form: AddressForm,
    val closeEvent: Consumable<Unit>?,
) : AddressFormScreenState {
    /**
     * This is true from the first close onward, because nothing here sets closeEvent back to null.
     */
    override val finished: Boolean = closeEvent != null
}
