/*
 * Captures the arguments of ToggleRows.toggleRowWithText and re-calls it with a given Composer.
 * Unlike the subtitle and clickable row holders, it keeps no default mask and passes only the
 * captured changed mask with bit 0 set, through updateChangedFlags.
 */
package app.ui2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import kotlin.jvm.functions.Function2

internal class ToggleLabelContent(
    private val text: String,
    private val modifier: Modifier,
    private val title: String,
    private val description: String,
    private val enabled: Boolean,
    private val checked: Boolean,
    private val onToggle: (Boolean) -> Unit,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        ToggleRows.toggleRowWithText(
            text, modifier, title, description, enabled, checked, onToggle,
            composer, updateChangedFlags(changed or 1),
        )
    }
}
