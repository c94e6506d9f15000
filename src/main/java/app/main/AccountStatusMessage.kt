/*
 * Screen event that carries one integer message value.
 */
package app.main

data class AccountStatusMessage(val message: Int) : ScreenEvent()
