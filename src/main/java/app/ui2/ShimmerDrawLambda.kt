/*
 * Draws a shimmer over a node's content: first the content, then a shape outline filled with a
 * diagonal three-stop gradient whose end point follows the animated translate value. The outline
 * is kept in shared Ref holders together with the size and layout direction it was built for.
 * Those Refs are written at the end of each draw and read at the start of the next.
 */
package app.ui2

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.node.Ref
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.abs

class ShimmerDrawLambda(
    private val offset: Dp?,
    private val lastOutline: Ref<Outline>,
    private val shape: Shape,
    private val lastSize: Ref<Size>,
    private val lastLayoutDirection: Ref<LayoutDirection>,
    private val gradient: State<Pair<Color, Color>>,
    private val shimmerTranslate: State<Float>
) : (ContentDrawScope) -> Unit {
    override fun invoke(drawScope: ContentDrawScope) {
        // Content goes first so the shimmer paints over it.
        drawScope.drawContent()

        // With colours base, light, base, the bright band sits mid-gradient. For a translate of
        // 500 the gradient runs from (0,0) to (500,500), and the last colour extends beyond that
        // point.
        val shimmerBrush = Brush.linearGradient(
            colors = listOf(
                gradient.value.first,
                gradient.value.second,
                gradient.value.first
            ),
            start = Offset.Zero,
            end = Offset(
                abs(shimmerTranslate.value),
                abs(shimmerTranslate.value)
            )
        )

        // Width is the offset in pixels when given, otherwise the full width, while height is
        // always the full height. For example, 40dp at density 2 shades only an 80px strip from
        // the left.
        val shimmerSize = Size(
            if (offset != null) {
                with(drawScope) {
                    offset.toPx()
                }
            } else {
                drawScope.size.width
            },
            drawScope.size.height
        )

        // The outline is only rebuilt when the size or layout direction changes.
        val cachedOutline = lastOutline.value.takeIf {
            lastSize.value == shimmerSize && drawScope.layoutDirection == lastLayoutDirection.value
        }

        // This also runs on the first draw, since takeIf on an empty Ref gives null.
        if (cachedOutline == null) {
            lastOutline.value = shape.createOutline(
                size = shimmerSize,
                layoutDirection = drawScope.layoutDirection,
                density = drawScope
            )
        }

        lastOutline.value?.let {
            drawScope.drawOutline(
                outline = it,
                brush = shimmerBrush
            )
        }

        // Recorded after drawing so the next frame compares against this one.
        lastSize.value = shimmerSize
        lastLayoutDirection.value = drawScope.layoutDirection
    }
}
