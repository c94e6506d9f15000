/*
 * Replays ShowItemsButton with the captured label, modifier and onClick. ShowItemsButton takes its
 * arguments in a different order from this constructor: the two flag masks go second and third,
 * and the Composer goes last.
 */
package app.ui2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import kotlin.jvm.functions.Function2

internal class ClickableContent(
    private val label: Int,
    private val changed: Int,
    private val changedFlags: Int,
    private val modifier: Modifier,
    private val onClick: () -> Unit,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        ShowItemsButton(label, updateChangedFlags(changed or 1), changedFlags, modifier, onClick, composer)
    }
}
