/*
 * Paints animated highlight bars behind text in one colour. The bars come from two maps of
 * rectangles, which are drawn in insertion order with their keys ignored. Each bar grows from its
 * left edge, its width scaled by the current value of textAnimationPercentage. Underline entries
 * are drawn first, as strips starting 4 dp below the text rect's bottom. Background entries are
 * then drawn over their whole rect. All bars have 4 dp rounded corners.
 */
package app.cyteLor

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

class UnderlineBackgroundDrawer(
    private val underlineRects: LinkedHashMap<Int, Rect>,
    private val backgroundRects: LinkedHashMap<Int, Rect>,
    private val animationOffset: Color,
    private val textAnimationPercentage: Animatable<Float, AnimationVector1D>,
) : (DrawScope) -> Unit {

    override fun invoke(scope: DrawScope) {
        // underline
        underlineRects.forEach { entry ->
            entry.value.let { rect ->
                val top = scope.run { 4.dp.toPx() } + rect.bottom
                // Only the top changes here, while the rect keeps its original left, right and
                // bottom.
                rect.copy(top = top)
            }.let {
                val corner = scope.run { 4.dp.toPx() }
                // At an animation value of 0.5, a 200 px wide rect is drawn 100 px wide from its
                // left edge.
                scope.drawRoundRect(
                    animationOffset,
                    it.topLeft,
                    Size(it.width * textAnimationPercentage.value, it.height),
                    CornerRadius(corner, corner)
                )
            }
        }

        // background
        backgroundRects.forEach { entry ->
            entry.value.let {
                val corner = scope.run { 4.dp.toPx() }
                // Uses the same colour and width scaling as the underline pass, but applied to the
                // unchanged rect.
                scope.drawRoundRect(
                    animationOffset,
                    it.topLeft,
                    Size(it.width * textAnimationPercentage.value, it.height),
                    CornerRadius(corner, corner)
                )
            }
        }
    }

}
