/*
 * One function object whose behaviour is picked by variant, with each variant casting captured and
 * arg to its own types. A cast that doesn't fit the chosen variant throws ClassCastException.
 */
package app.savedsearches

import android.os.Bundle
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.toggleableState
import androidx.compose.ui.state.ToggleableState

class SavedSearchLambda(
    private val captured: Any?,
    private val variant: Int,
) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? {
        when (variant) {
            0 -> {
                // Content type of a list item: looks the item up and reports no type
                (captured as List<*>)[(arg as Number).toInt()]
                return null
            }
            1 -> {
                val argName = arg as String
                // True when the key is absent, so a Bundle holding only "a" gives true for "b".
                return !(captured as Bundle).containsKey(argName)
            }
            2 -> {
                val receiver = arg as SemanticsPropertyReceiver
                receiver.toggleableState = captured as ToggleableState
                return Unit
            }
            else -> {
                val pair = arg as Pair<*, *>
                return pair.first == captured as String
            }
        }
    }
}
