/*
 * Replays ButtonLabel with the captured buttonState and color, forwarding the captured changed
 * mask with bit 0 set through updateChangedFlags.
 */
package app.ui2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import kotlin.jvm.functions.Function2

internal class ButtonStateTintContent(
    private val buttonState: ButtonState,
    private val color: Long,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        ButtonLabel(buttonState, color, composer, updateChangedFlags(changed or 1))
    }
}
