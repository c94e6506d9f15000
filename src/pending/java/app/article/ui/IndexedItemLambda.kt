package app.article.ui

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import j2.z9_2
import k2.u_2

/**
 * Mode 0 applies [source] to the item of [extra] at the given index.
 * Any other mode draws a ring and, while the dot radius is positive, a filled dot.
 */
class IndexedItemLambda(
  val kind: Int,
  val source: Any?,
  val extra: Any?,
) : Function1<Any?, Any?> {
  @Suppress("UNCHECKED_CAST")
  override fun invoke(p1: Any?): Any? =
    when (kind) {
      0 -> {
        // p1 must be a Number and a valid index into extra; otherwise this throws.
        val index = (p1 as Number).toInt()
        (source as Function1<Any?, Any?>).invoke(
          (extra as List<Any?>)[index])
      }
      else -> {
        val drawScope = p1 as DrawScope
        with(drawScope) {
          val strokeWidth = z9_2.c.toPx()
          val color = source as State<Color>
          val halfStroke = strokeWidth / 2
          // Taking half the stroke off the radius keeps the ring inside the u_2.c diameter. For
          // example, 20px with a 2px stroke gives radius 9px, so the outer edge lands at 10px.
          drawCircle(color.value, (u_2.c / 2f).toPx() - halfStroke, style = Stroke(strokeWidth))
          val dotRadius = extra as State<Dp>
          // The dot is drawn only while its radius is above zero.
          if (dotRadius.value > 0.dp) {
            drawCircle(color.value, dotRadius.value.toPx() - halfStroke, style = Fill)
          }
        }
        Unit
      }
    }
}
