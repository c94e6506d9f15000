/*
 * Binds an optional chip callback to an index and chip; invoking with no callback does nothing.
 */
package app.ui.chips

internal class ChipClickAction(private val action: ((Int, ChipItem) -> Unit)?, val index: Int, val chip: ChipItem) :
    Function0<Unit> {
    override fun invoke() {
        if (action != null) {
            action(index, chip)
        }
    }
}
