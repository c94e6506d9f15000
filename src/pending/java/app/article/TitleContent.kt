/*
 * Captures one TitledSection call, including its optional nested content and defaults mask, so the
 * composer can rerun it with the same arguments.
 */
package app.article

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

class TitleContent(
    val modifier: Modifier?,
    val icon: Int,
    val title: String,
    val subtitle: String?,
    val selected: Boolean,
    val enabled: Boolean,
    val content: Function2<Composer, Int, Unit>?,
    val changed: Int,
    val defaults: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, force: Int) {
        // Only changed gets its lowest bit set; defaults is passed through untouched.
        val flags = updateChangedFlags(changed or 1)
        TitledSection(modifier, icon, title, subtitle, selected, enabled, content, composer, flags, defaults)
    }
}
