/*
 * Supplies the single default interaction, named "SEQ Interaction", for feedback analytics events.
 */
package app.feedback

import app.analytics5.NamedItem

sealed class SeqInteraction : NamedItem {
    final override val name: String = "SEQ Interaction"
    object SeqInteractionDefault : SeqInteraction()
}
