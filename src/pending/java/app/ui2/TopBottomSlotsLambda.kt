/*
 * Re-invokes TwoSlotLayout with the captured modifier and top and bottom slots, passing the stored
 * changed flags with the lowest bit set instead of the incoming ones.
 */
package app.ui2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

internal class TopBottomSlotsLambda(
    private val modifier: Modifier,
    private val topSlot: Function2<Composer, Int, Unit>,
    private val bottomSlot: Function2<Composer, Int, Unit>,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        TwoSlotLayout(modifier, topSlot, bottomSlot, composer, updateChangedFlags(this.changed or 1))
    }
}
