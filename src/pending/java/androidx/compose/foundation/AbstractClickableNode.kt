/*
 * Base node that turns certain key events into press and release interactions on the interaction
 * source p, calling r on release while q is set. Presses live in the holder s, keyed per key so a
 * repeated event does not emit twice; C1 cancels any still open, and v1 calls it. I0 and P0
 * require the instance to also be an f_2 and forward to its u.
 */
package androidx.compose.foundation

import androidx.compose.ui.geometry.Offset
import android.view.KeyEvent
import app.flow.h_2
import kotlinx.coroutines.CoroutineScope
import n1.w_2
import o3.m_2
import o3.o_2
import androidx.compose.foundation.interaction.MutableInteractionSource as l_2
import q1.n_2
import androidx.compose.ui.node.PointerInputModifierNode
import androidx.compose.ui.node.DelegatingNode

abstract class AbstractClickableNode(
    @JvmField var p: l_2,
    @JvmField var q: Boolean,
    @JvmField var r: Function0<Unit>
) : DelegatingNode(), PointerInputModifierNode, m3.e_2 {
    @JvmField
    val s = a_3()

    /**
     * Tracks open presses: a holds key presses by key, b holds a single press outside the map, and
     * c is the position new key presses start from, initially Offset.Zero.
     */
    class a_3 {
        @JvmField
        val a: LinkedHashMap<m3.a_2, n_2.b_2> = LinkedHashMap()
        @JvmField
        var c: Long = Offset.Zero
        @JvmField
        var b: n_2.b_2? = null
    }

    override fun I0(pass: m_2, bounds: o_2, size: Long) {
        (this as f_2).u.I0(
            pass,
            bounds,
            size
        )
    }

    override fun J0(event: KeyEvent): Boolean {
        val state = s
        if (q) {
            val unusedMarker = w_2.b
            if (m3.c_2.a(m3.d_2.b(event), 2)) {
                // The key code is the upper 32 bits of m3.d_2.a(event), so a value whose high half
                // is 66 passes the check below.
                val key = (m3.d_2.a(event) shr 32).toInt()
                // Android key codes for DPAD_CENTER, ENTER and NUMPAD_ENTER
                if (key == 23 || key == 66 || key == 160) {
                    // A second matching event for a key that already has a press returns false
                    // without emitting again.
                    if (!state.a.containsKey(m3.a_2(h_2.a(event.keyCode)))) {
                        val press = n_2.b_2(state.c)
                        state.a.put(m3.a_2(h_2.a(event.keyCode)), press)
                        val emitPress: suspend CoroutineScope.() -> Unit = { p.b(press) }
                        @Suppress("UNCHECKED_CAST")
                        jd0.g_2.c(
                            q1(),
                            null,
                            null,
                            emitPress as Function2<Any?, Any?, Any?>,
                            3
                        )
                        return true
                    }
                    return false
                }
            }
        }
        // Events matching type 1 end a press: a stored press for the key gets a release emitted,
        // but r runs and true is returned even when no press was stored, such as after a first
        // event that arrived while q was false.
        if (q) {
            val unusedMarker = w_2.b
            if (m3.c_2.a(m3.d_2.b(event), 1)) {
                val key = (m3.d_2.a(event) shr 32).toInt()
                if (key == 23 || key == 66 || key == 160) {
                    val press = state.a.remove(m3.a_2(h_2.a(event.keyCode)))
                    if (press != null) {
                        val emitRelease: suspend CoroutineScope.() -> Unit = { p.b(n_2.c_2(press)) }
                        @Suppress("UNCHECKED_CAST")
                        jd0.g_2.c(
                            q1(),
                            null,
                            null,
                            emitRelease as Function2<Any?, Any?, Any?>,
                            3
                        )
                    }
                    r.invoke()
                    return true
                }
            }
        }
        return false
    }

    override fun P0() {
        (this as f_2).u.P0()
    }

    override fun w0(keyEvent: KeyEvent): Boolean {
        return false
    }

    override fun v1() {
        C1()
    }

    fun C1() {
        // Every open press, keyed or not, gets an n_2.a_2 sent before both stores are cleared, so
        // later key events find nothing and emit no release.
        s.b?.let {
            p.a(n_2.a_2(it))
        }
        s.a.values.forEach {
            p.a(n_2.a_2(it))
        }
        s.b = null
        s.a.clear()
    }
}
