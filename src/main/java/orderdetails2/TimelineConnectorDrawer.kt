/*
 * Paints one solid connector line, then calls drawDoubleStroke at its top point. The same
 * bottomInset both shortens the line and is passed as that call's offset.
 */
package orderdetails2

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp

/** Draws a solid vertical connector through the horizontal center, ending [bottomInset] above the bottom edge. */
class TimelineConnectorDrawer(val strokeWidth: Dp, val bottomInset: Dp, val color: Color) : (DrawScope) -> Unit {
  override fun invoke(scope: DrawScope) = with(scope) {
    val strokePx = strokeWidth.toPx()
    val centerX = size.width / 2f
    val start = Offset(centerX, 0f)
    val end = Offset(centerX, size.height - bottomInset.toPx())

    drawLine(color = color, start = start, end = end, strokeWidth = strokePx, cap = StrokeCap.Round)
    // The radius is six stroke widths, so a 2px stroke gives 12px, the same ratio the dashed
    // drawer uses.
    drawDoubleStroke(color, start, strokePx * 6, bottomInset, strokePx)
  }
}
