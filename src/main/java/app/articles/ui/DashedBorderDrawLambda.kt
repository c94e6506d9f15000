/*
 * Strokes the whole draw area as a rounded rectangle with equal dashes and gaps, converting every
 * dp and corner value to pixels at draw time.
 */
package app.articles.ui

import androidx.compose.foundation.shape.CornerSize
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

// Draws a dashed rounded rectangle whose corners follow the given corner size.
class DashedBorderDrawLambda(
    val cornerShape: CornerSize,
    val density: Density,
    val strokeWidth: Dp,
    val dashLength: Dp,
    val color: Color,
) : (DrawScope) -> Unit {

    override fun invoke(scope: DrawScope) {
        // The radius is resolved against the current size, so a percent-based corner grows with
        // the box, while a dp corner stays fixed.
        val radius = cornerShape.toPx(scope.size, density)
        val cornerRadius = CornerRadius(radius, radius)
        val strokeWidthPx = with(scope) { strokeWidth.toPx() }
        // On and off lengths are equal: 12dp at density 2 gives 24px dashes with 24px gaps,
        // starting at phase 0.
        val intervals = with(scope) { floatArrayOf(dashLength.toPx(), dashLength.toPx()) }
        val pathEffect = PathEffect.dashPathEffect(intervals, 0.0f)
        scope.drawRoundRect(
            color = color,
            cornerRadius = cornerRadius,
            style = Stroke(width = strokeWidthPx, pathEffect = pathEffect),
        )
    }
}
