/*
 * Renders the list footer as an animated-visibility block that shows an action button when visible
 * is true.
 */
package app.article

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda

class ItemContent(val onClick: Function0<Unit>?, val visible: Boolean) : Function3<LazyItemScope, Composer, Int, Unit> {
    var columnScope: ColumnScope? = null

    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // Skips only when masking with 0x51 leaves 16. For example, 0x12 may skip, while 0x11,
        // whose lowest bit is set, always recomposes.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val content = composableLambda(composer, -1293391316, true, AnimatedVisibilityContent(onClick))
            AnimatedVisibility(visible, null, null, null, null, content, composer, 1572864, 30)
        }
    }
}
