/*
 * Current address form plus an optional, nullable finished signal for the screen.
 */
package address2

import app.base.compose.Consumable

interface AddressFormScreenState {
    val form: AddressForm
    val finished: Consumable<Unit>?
}
