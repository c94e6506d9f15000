/*
 * One-argument mapper selected by kind. It returns a no-exit animation transition, a default copy
 * of the picture-editing state, a navigation argument flag, a filter panel state with an empty
 * list, or a key for a keyed item.
 */
package app.callbacks

import androidx.navigation.NavArgumentBuilder
import androidx.compose.animation.ExitTransition

class ValueSelector(val kind: Int) : (Any?) -> Any? {
    override fun invoke(p: Any?): Any? {
        return when (kind) {
            0 -> {
                p as androidx.compose.animation.AnimatedContentTransitionScope<*>
                ExitTransition.None
            }
            1 -> {
                val state = p as app.articles.ui.PictureEditState
                app.articles.ui.PictureEditState.copyDefault(state, null, null, null, null, 51)
            }
            2 -> {
                val builder = p as NavArgumentBuilder
                builder.a(true)
                Unit
            }
            3 -> {
                val state = p as app.attribute.FilterPanel.State
                app.attribute.FilterPanel.State.copyDefault(state, emptyList(), 255)
            }
            else -> {
                val item = p as app.article3.KeyedItem
                val key = item.key
                // Falls back to the item's toString when the key is null, so the result is never
                // null.
                key ?: item.toString()
            }
        }
    }
}
