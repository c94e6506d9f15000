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
    override val closeEvent: Consumable<Unit>?
) : AddressFormScreenState
