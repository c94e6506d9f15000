/*
 * Sealed analytics item whose single object carries the name My Selling Interaction.
 */
package app.analytics6

import app.analytics5.NamedItem

sealed class SellingInteractionEvent : NamedItem {

    object MySellingInteractionEvent : SellingInteractionEvent()

    override val name: String = "My Selling Interaction"
}
