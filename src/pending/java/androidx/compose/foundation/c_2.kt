@file:JvmName("c_2")

package androidx.compose.foundation

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.NoInspectorInfo

/**
 * The brush overload passes color 0L and shape RectangleShape; the two overloads differ in their last
 * argument, 1 here and 2 below.
 */
fun a(modifier: Modifier, brush: Brush): Modifier {
    val shape = RectangleShape
    return modifier.p(BackgroundElement(0L, brush, 1.0f, shape, NoInspectorInfo, 1))
}

/**
 * The color overload passes a null brush. Alpha is 1.0f in both overloads.
 */
fun b(modifier: Modifier, color: Long, shape: Shape): Modifier {
    val inspectorInfo = NoInspectorInfo
    return modifier.p(BackgroundElement(color, null, 1.0f, shape, inspectorInfo, 2))
}
