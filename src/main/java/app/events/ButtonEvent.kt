/*
 * Sealed button events; every subtype shares the same final name.
 */
package app.events

import app.analytics5.NamedEntry

sealed class ButtonEvent : NamedEntry {
    final override val name: String = "Login_Button_Tapped"

    data object LoginButtonTapped: ButtonEvent()
}
