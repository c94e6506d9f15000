/*
 * Draws a large circle of a single colour, centred horizontally and shifted upward. The circle's
 * bottom edge rests on the y position held in topImagePosition. Because that position is read on
 * every draw, the shape follows it as it changes.
 */
package app.cyteLor

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

class GradientDrawBehind(
    private val color: Color,
    private val topImagePosition: MutableState<Float>,
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        // This equals 1.1 times the width. At width 100 the radius is 110, and with
        // topImagePosition 40 the centre lands at y -70, so the bottom sits at y 40.
        val radius = scope.size.width / 2 + scope.size.width * 0.6f
        val colors = arrayOf(0f to color, 1f to color.copy(alpha = 1f))
        val gradientBrush = Brush.linearGradient(*colors, start = Offset(0f, 0f), end = Offset(0f, scope.size.height))
        scope.drawCircle(gradientBrush, radius, Offset(scope.size.width / 2, -(radius - topImagePosition.value)), alpha = 1f)
    }
}
