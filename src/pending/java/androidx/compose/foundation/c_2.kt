@file:JvmName("c_2")

package androidx.compose.foundation

import androidx.compose.ui.Modifier
import e3.a1_2
import e3.j1_2
import e3.o1_2
import u3.s1_2

/**
 * The brush overload passes color 0L and shape j1_2.a; the two overloads differ in their last
 * argument, 1 here and 2 below.
 */
fun a(modifier: Modifier, brush: a1_2): Modifier {
    val shape = j1_2.a
    return modifier.p(BackgroundElement(0L, brush, 1.0f, shape, s1_2.a_5, 1))
}

/**
 * The color overload passes a null brush. Alpha is 1.0f in both overloads.
 */
fun b(modifier: Modifier, color: Long, shape: o1_2): Modifier {
    val inspectorInfo = s1_2.a_5
    return modifier.p(BackgroundElement(color, null, 1.0f, shape, inspectorInfo, 2))
}
