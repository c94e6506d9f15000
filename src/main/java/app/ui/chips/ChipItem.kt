/*
 * Contract for a chip: its display label and whether it is enabled.
 */
package app.ui.chips

import ch.ricardo.shared.ui.model.TextModel

interface ChipItem {
    val label: TextModel
    val isEnabled: Boolean
}
