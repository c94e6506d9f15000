/*
 * Base node that runs the subclass's suspend C1 as pointer input through an n0_2 node and forwards
 * the I0 and P0 pointer hooks to that node. The press holder s, of type AbstractClickableNode.a_3,
 * comes in at construction, so the same holder can be shared with a key node, and t checks the
 * container condition described on it.
 */
package androidx.compose.foundation

import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import n1.w_2
import androidx.compose.ui.input.pointer.PointerInputScope as e0_2
import o3.l0_2
import o3.m0_2
import o3.m_2
import o3.n0_2
import o3.o_2
import androidx.compose.foundation.interaction.MutableInteractionSource as l_2
import s3.h_2
import androidx.compose.ui.node.PointerInputModifierNode
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.platform.LocalView

abstract class AbstractClickablePointerInputNode(
    @JvmField var p: Boolean,
    @JvmField var q: l_2?,
    @JvmField var r: Function0<Unit>,
    @JvmField val s: AbstractClickableNode.a_3
) : DelegatingNode(), h_2, androidx.compose.ui.node.CompositionLocalConsumerModifierNode,
    PointerInputModifierNode {
    // True when a scrollable container holds this node, either in Compose or in the Android view tree
    @JvmField
    val t: Function0<Boolean> = object : Function0<Boolean> {
        override fun invoke(): Boolean {
            val node = this@AbstractClickablePointerInputNode
            val containerLocal: s3.l_2<Boolean> = androidx.compose.foundation.gestures.a_2.d
            if (!node.i(containerLocal)) {
                val unusedMarker = w_2.b
                val androidView = t3.g_2.a(node, LocalView) as View

                // Walks up the Android view parents and returns true at the first ViewGroup whose
                // shouldDelayChildPressedState is true; the loop stops at a null or non-ViewGroup
                // parent.
                var parent: ViewParent? = androidView.getParent()
                while (parent is ViewGroup) {
                    val viewGroup = parent
                    if (viewGroup.shouldDelayChildPressedState()) {
                        return true
                    }
                    parent = viewGroup.getParent()
                }
                return false
            }
            return true
        }
    }

    @JvmField
    val u: m0_2

    /**
     * The pointer node built around C1 is passed to B1 and kept in u, which I0 and P0 forward to.
     */
    init {
        val pointerBlock: suspend e0_2.() -> Unit = { C1() }
        val unusedEvent: m_2 = l0_2.a
        val pointerNode = n0_2(pointerBlock)
        B1(pointerNode)
        u = pointerNode
    }

    abstract suspend fun e0_2.C1()

    override fun I0(pass: m_2, bounds: o_2, size: Long) {
        u.I0(pass, bounds, size)
    }

    override fun P0() {
        u.P0()
    }
}
