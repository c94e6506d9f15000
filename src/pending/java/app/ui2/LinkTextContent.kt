/*
 * This is the restart block that renderLinkText registers with updateScope. It re-calls
 * renderLinkText with the resolved modifier and style, the original text, the changed mask with
 * bit 0 set, and the same default mask.
 */
package app.ui2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import kotlin.jvm.functions.Function2

internal class LinkTextContent(
    private val modifier: Modifier,
    private val style: TextStyle?,
    private val text: String,
    private val changed: Int,
    private val changedFlags: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        renderLinkText(modifier, style, text, composer, updateChangedFlags(changed or 1), changedFlags)
    }
}
