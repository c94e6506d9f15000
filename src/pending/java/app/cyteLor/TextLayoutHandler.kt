/*
 * Turns a layout result into per-line rectangles for the "underline" and "background" ranges of
 * the text, then publishes them with the layout width and animation progress as a new
 * UnderlineBackgroundDrawer in shared state.
 */
package app.cyteLor

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import b4.b_2
import b4.c0_2
import ch.ricardo.ui.lanbeRel.compose.CyteLorFragment
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState

class TextLayoutHandler(
    val fragment: CyteLorFragment,
    val text: b_2,
    val layoutWidth: Long,
    val textAnimationPercentage: Animatable<Float, AnimationVector1D>,
    val onDrawDelegate: MutableState<UnderlineBackgroundDrawer>,
) : (c0_2) -> Unit {
    override fun invoke(layoutResult: c0_2) {
        // first() throws when the lookup finds nothing, so both keys must be present in the text;
        // only the first match of each is used.
        val underlineRange = text.a(0, text.a.length, "underline").first()
        val backgroundRange = text.a(0, text.a.length, "background").first()
        // Character boxes grouped by line top; each line spans from its first box's top-left to its last box's bottom-right
        val underlineRects = (underlineRange.b until underlineRange.c).toList()
            .map { layoutResult.b(it) }
            .groupBy { it.b }
            .mapValues { (_, list) -> Rect(list.first().e(), Offset(list.last().c, list.last().d)) }
        // The range end c is exclusive: b=3, c=7 covers indices 3 to 6, and b equal to c gives an
        // empty map.
        val backgroundRects = (backgroundRange.b until backgroundRange.c).toList()
            .map { layoutResult.b(it) }
            .groupBy { it.b }
            .mapValues { (_, list) -> Rect(list.first().e(), Offset(list.last().c, list.last().d)) }
        onDrawDelegate.value = UnderlineBackgroundDrawer(
            underlineRects,
            backgroundRects,
            layoutWidth,
            textAnimationPercentage,
        )
    }
}
