/*
 * Re-calls OutlinedButton with the captured modifier, buttonState and onClick. invoke ignores its
 * flags argument and forwards the captured changed mask with bit 0 set, via updateChangedFlags.
 */
package app.ui2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import kotlin.jvm.functions.Function2

internal class ButtonStateContent(
    private val modifier: Modifier,
    private val buttonState: ButtonState,
    private val onClick: () -> Unit,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        OutlinedButton(modifier, buttonState, onClick, composer, updateChangedFlags(changed or 1))
    }
}
