package app.checkout2

import app.base.compose.Consumable
import kotlin.Unit
import address2.AddressForm
import address2.AddressFormScreenState

/**
 * Data class, so states with equal form and closeEvent compare equal.
 */
data class ChangeAddressViewState(
    override val form: AddressForm,
    val closeEvent: Consumable<Unit>?
) : AddressFormScreenState {
    /**
     * This is set from the first close onward, because nothing here sets closeEvent back to null.
     */
    override val finished: Consumable<Unit>? = closeEvent
}
