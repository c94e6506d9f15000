/*
 * Defines InitialState, a data-free singleton subtype of AddressFormState.
 */
package ui.base

object InitialState : AddressFormState()
