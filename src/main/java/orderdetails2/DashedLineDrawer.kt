/*
 * Draws a dashed vertical line along the left side of the draw area, then calls drawDoubleStroke
 * at the top-center point. As a (DrawScope) -> Unit, an instance fits wherever such a draw lambda
 * is expected.
 */
package orderdetails2

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp

class DashedLineDrawer(val strokeWidth: Dp, val offset: Dp, val color: Color) : (DrawScope) -> Unit {
  override fun invoke(scope: DrawScope) = with(scope) {
    val scaledStrokeWidth = strokeWidth.toPx()
    // Shifting x by half the stroke width lines the stroke's left side up with x = 0.
    val inset = Offset(x = scaledStrokeWidth / 2f, y = 0f)
    var y: Float = size.height

    // Draws 10px dashed segments every 15px, from the bottom edge up to the top.
    while (y > 0f) {
      // Clamping keeps the last segment from going past the top. For a height of 40, the segments
      // run 40→30, 25→15 and 10→0.
      val lineStart = (y - 10f).coerceAtLeast(0f)
      val top = inset.copy(y = y)
      val bottom = inset.copy(y = lineStart)

      drawLine(color, start = top, end = bottom, strokeWidth = scaledStrokeWidth, pathEffect = PathEffect.dashPathEffect(intervals = floatArrayOf(10f, 5f), phase = 0f))
      y -= 15f
    }

    val bottomPoint = Offset(x = size.width / 2f, y = 0f)
    val circleRadius = scaledStrokeWidth * 6
    drawDoubleStroke(color, bottomPoint, circleRadius, offset, scaledStrokeWidth)
  }
}
