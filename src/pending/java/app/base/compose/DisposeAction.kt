/*
 * When a() is called, kind 0 removes a lifecycle observer and kind 1 removes a global layout
 * listener from the view tree. Every other kind decrements holder.s and tears down the view only
 * when that count ends.
 */
package app.base.compose

import android.view.View
import android.view.ViewTreeObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.util.WeakHashMap
import androidx.compose.runtime.DisposableEffectResult
import r1.r2_2
import v5.a1_2
import v5.n0_2

// Undoes one registration; kind selects which one.
class DisposeAction(
    private val kind: Int,
    private val target: Any,
    private val argument: Any,
) : DisposableEffectResult {
    override fun a() {
        val c = argument
        val b = target
        when (kind) {
            0 -> (b as LifecycleOwner).lifecycle.removeObserver(c as LifecycleObserver)
            1 -> (b as ViewTreeObserver).removeOnGlobalLayoutListener(c as ViewTreeObserver.OnGlobalLayoutListener)
            else -> {
                val holder = b as r2_2
                // The view teardown runs only when s reaches zero, so every earlier call just
                // decrements it. For example, from 2 the first call leaves 1 and the second clears
                // the view and removes t.
                holder.s--
                if (holder.s == 0) {
                    val map: WeakHashMap<View, a1_2> = n0_2.a
                    val view = c as View
                    n0_2.d_2.u(view, null)
                    n0_2.p(view, null)
                    view.removeOnAttachStateChangeListener(holder.t)
                }
            }
        }
    }
}
