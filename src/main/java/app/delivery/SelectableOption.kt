/*
 * Models delivery chips as a tree. Parent points upward and group holds the nested chips. Each
 * chip's selected flag is changed in place through setSelected.
 */
package app.delivery

import app.ui.chips.ChipItem
import ch.ricardo.shared.ui.model.TextModel
import delivery2.DeliveryOption2

abstract class SelectableOption(
    override val label: TextModel,
    enabled: Boolean
) : ChipItem {

    private var enabled = enabled

    var parent: SelectableOption? = null
    var group: ChipGroupModel? = null

    override val isEnabled: Boolean get() {
        return enabled
    }

    open fun setSelected(selected: Boolean) {
        enabled = selected
    }

    /**
     * Selector and Option keep selected as a constructor property, so it is part of data-class
     * equals and hashCode, and toggling it changes their equality.
     */
    data class Selector(
        override val label: TextModel,
        private var selected: Boolean = false,
        val isAnimating: Boolean = false
    ) : SelectableOption(label, selected) {

        override val isEnabled: Boolean get() {
            return selected
        }

        override fun setSelected(selected: Boolean) {
            this.selected = selected
        }
    }

    /**
     * A leaf chip carrying the delivery option that submission sends.
     */
    data class Option(
        override val label: TextModel,
        private var selected: Boolean,
        val deliveryOption: DeliveryOption2,
        val isAnimating: Boolean = false
    ) : SelectableOption(label, selected) {

        override val isEnabled: Boolean get() {
            return selected
        }

        override fun setSelected(selected: Boolean) {
            this.selected = selected
        }
    }
}
