/*
 * Captures every argument of ToggleRows.toggleRowWithSubtitle so it can be re-called later with a
 * fresh Composer. This is the same shape as the restart block that renderLinkText hands to
 * updateScope. invoke ignores its own flags and instead forwards the captured changed mask with
 * bit 0 set, through updateChangedFlags, plus the captured default mask.
 */
package app.ui2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import kotlin.jvm.functions.Function2

internal class AnnotatedTextContent(
    private val text: AnnotatedString,
    private val modifier: Modifier,
    private val title: String,
    private val description: String,
    private val enabled: Boolean,
    private val checked: Boolean,
    private val onToggle: (Boolean) -> Unit,
    private val changed: Int,
    private val changedFlags: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        ToggleRows.toggleRowWithSubtitle(
            text, modifier, title, description, enabled, checked, onToggle,
            composer, updateChangedFlags(changed or 1), changedFlags,
        )
    }
}
