/*
 * Toggle handler for a chip row: ignores the index, casts the chip to SelectableOption and
 * forwards it.
 */
package app.delivery

import app.ui.chips.ChipItem

class ChipSelectionAdapter(
    private val onChipSelected: ((SelectableOption) -> Unit)?
) : (Int, ChipItem) -> Unit {

    override fun invoke(index: Int, chip: ChipItem) {
        onChipSelected?.invoke(chip as SelectableOption)
    }
}
