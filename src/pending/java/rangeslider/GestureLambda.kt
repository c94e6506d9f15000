/*
 * Two callbacks behind one (Any?, Any?) -> Unit, picked by kind. Kind 0 handles a drag event and
 * stores its amount in a FloatRef. Any other kind forwards a preference key and its enabled flag
 * as a Pair to the adapter's onPreferenceEnabled.
 */
package rangeslider

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.positionChange
import kotlin.jvm.internal.Ref
import app.settings.push.PushPreferenceAdapter

class GestureLambda(
    val target: Any,
    val kind: Int,
) : (Any?, Any?) -> Unit {
    override fun invoke(first: Any?, second: Any?) {
        when (this.kind) {
            0 -> {
                val change = first as PointerInputChange
                val dragAmount = second as Float
                val ref = this.target as Ref.FloatRef
                // The change is consumed only when the pointer actually moved, but the drag amount
                // is stored either way.
                if (change.positionChange() != Offset.Zero) {
                    change.consume()
                }
                ref.element = dragAmount
            }
            else -> {
                val key = first as String
                val enabled = second as Boolean
                val adapter = this.target as PushPreferenceAdapter
                adapter.onPreferenceEnabled.invoke(key to enabled)
            }
        }
    }
}
