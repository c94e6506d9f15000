/*
 * Appends a SizeAnimationModifierElement built from a SpringSpec to a modifier, and holds a
 * constant computed once from two Int.MIN_VALUE values.
 */
package androidx.compose.animation

import androidx.compose.ui.Modifier
import b3.h_2
import app.callbacks.r0_2
import androidx.compose.animation.core.SpringSpec

object b_2 {
    @JvmField
    val a: Long = r0_2.a(Int.MIN_VALUE, Int.MIN_VALUE)

    @JvmStatic
    fun a(modifier: Modifier): Modifier {
        val animationSpec: SpringSpec = j1.m_2.c(0.0f, 400.0f, null, 5)
        return b3.h_2.b(modifier).p(SizeAnimationModifierElement(animationSpec, null))
    }
}
