/*
 * Holds every argument of ToggleRows.clickableTextRow so it can be re-invoked with a new Composer.
 * The incoming flags are ignored; the captured changed mask is passed with bit 0 set, through
 * updateChangedFlags, along with the captured default mask.
 */
package app.ui2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import kotlin.jvm.functions.Function2

internal class LabeledRowContent(
    private val label: String,
    private val modifier: Modifier,
    private val value: String,
    private val description: String,
    private val enabled: Boolean,
    private val checked: Boolean,
    private val onClick: () -> Unit,
    private val changed: Int,
    private val changedFlags: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        ToggleRows.clickableTextRow(
            label, modifier, value, description, enabled, checked, onClick,
            composer, updateChangedFlags(changed or 1), changedFlags,
        )
    }
}
