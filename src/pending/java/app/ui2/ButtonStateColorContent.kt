/*
 * Re-calls ButtonIconContent with the captured buttonState and color. It passes the captured
 * changed mask with bit 0 set, through updateChangedFlags, and the captured default mask
 * unchanged.
 */
package app.ui2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import kotlin.jvm.functions.Function2

internal class ButtonStateColorContent(
    private val buttonState: ButtonState,
    private val color: Long,
    private val changed: Int,
    private val changedFlags: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        ButtonIconContent(buttonState, color, composer, updateChangedFlags(changed or 1), changedFlags)
    }
}
