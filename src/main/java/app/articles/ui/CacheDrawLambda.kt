/*
 * Adapts the border settings to drawWithCache: each cache build makes a new DashedBorderDrawLambda
 * from the same five values and hands it to onDrawBehind, so only the drawing repeats until the
 * size or a read state changes.
 */
package app.articles.ui

import androidx.compose.foundation.shape.CornerSize
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

// Draws the dashed border behind the content of the cached draw scope.
class CacheDrawLambda(
    val cornerShape: CornerSize,
    val density: Density,
    val strokeWidth: Dp,
    val dashLength: Dp,
    val color: Color,
) : (CacheDrawScope) -> DrawResult {

    override fun invoke(scope: CacheDrawScope): DrawResult {
        val drawBorder = DashedBorderDrawLambda(cornerShape, density, strokeWidth, dashLength, color)
        return scope.onDrawBehind(drawBorder)
    }
}
