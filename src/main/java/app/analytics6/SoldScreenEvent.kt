/*
 * Sealed analytics entry whose only object carries the name Sold_Screen_Viewed.
 */
package app.analytics6

import app.analytics5.NamedEntry

sealed class SoldScreenEvent : NamedEntry {

    object SoldScreenViewedEvent : SoldScreenEvent()

    override val name: String = "Sold_Screen_Viewed"
}
