/*
 * Dims a draw area outside a rounded rectangle and can be passed as the onDraw lambda of a Canvas.
 * invoke builds a path from the fixed pixel edges and clips with Difference, so the half-alpha
 * black fill lands only outside the shape.
 */
package app.camera.ai

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.unit.Dp

// Dims everything outside the given rounded rectangle.
class RoundedRectCanvas : (DrawScope) -> Unit {
    val left: Float

    val top: Float

    val right: Float

    val bottom: Float

    val cornerRadius: Dp

    constructor(left: Float, top: Float, right: Float, bottom: Float, cornerRadius: Dp) : super() {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.cornerRadius = cornerRadius;
    }

    override fun invoke(canvas: DrawScope): Unit {
        val path: Path = Path()
        // The Dp radius is converted with the density of the scope being drawn, so 8.dp at density
        // 2 gives 16 px on both corner axes.
        val radius: Float = with(canvas) { cornerRadius.toPx() }
        val roundRect: RoundRect = RoundRect(this.left, this.top, this.right, this.bottom,
                CornerRadius(radius, radius))
        path.addRoundRect(roundRect)
        canvas.clipPath(path, ClipOp.Difference) {
            drawRect(Color.Black.copy(alpha = 0.5f))
        }
    }
}
