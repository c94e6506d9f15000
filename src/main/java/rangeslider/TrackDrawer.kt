package rangeslider

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.LayoutDirection

/**
 * Draw the inactive and active slider track with rounded ends.
 *
 * @param edgePadding Inset of the track from the canvas edges.
 * @param inactiveTrackColor Color provider for the inactive segment.
 * @param strokeWidth Stroke width in pixels.
 * @param startFraction Start fraction of the active segment.
 * @param endFraction End fraction of the active segment.
 * @param activeTrackColor Color provider for the active segment.
 */
class TrackDrawer(
    private val edgePadding: Float,
    private val inactiveTrackColor: State<Color>,
    private val strokeWidth: Float,
    private val startFraction: Float,
    private val endFraction: Float,
    private val activeTrackColor: State<Color>
) : (DrawScope) -> Unit {
    /**
     * Draws the inactive line end to end, then the active line over it, so the active colour wins
     * where they overlap.
     */
    override operator fun invoke(drawScope: DrawScope) {
        val isRtl = drawScope.layoutDirection == LayoutDirection.Rtl
        // The track sits edgePadding above the bottom edge, not at vertical centre; Round caps
        // reach strokeWidth / 2 past each endpoint.
        val trackStart = Offset(edgePadding, drawScope.size.height - edgePadding)
        val trackEnd = Offset(drawScope.size.width - edgePadding, drawScope.size.height - edgePadding)
        // RTL swaps the endpoints so fractions count from the right: width 200, padding 10,
        // fractions 0 to 0.5 give x 10 to 100 in LTR and 190 to 100 in RTL.
        val startPoint = if (isRtl) trackEnd else trackStart
        val endPoint = if (isRtl) trackStart else trackEnd

        // Draw inactive track
        drawScope.drawLine(
            color = inactiveTrackColor.value,
            start = startPoint,
            end = endPoint,
            strokeWidth = strokeWidth,
            cap = StrokeCap.Round
        )

        // Draw active track
        drawScope.drawLine(
            color = activeTrackColor.value,
            start = Offset(startPoint.x + (endPoint.x - startPoint.x) * endFraction, startPoint.y),
            end = Offset(
                startPoint.x + (endPoint.x - startPoint.x) * startFraction,
                startPoint.y
            ),
            strokeWidth = strokeWidth,
            cap = StrokeCap.Round
        )
    }
}
