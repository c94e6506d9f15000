package app.articles
import androidx.compose.ui.geometry.Offset

class DrawBehindLambda(val color: Long) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val drawScope = p1 as g3.f_2
        // Circle wider than the canvas, centred horizontally above the top edge
        val extraRadius = drawScope.Y0(200.0f)
        val radius = drawScope.c().width + extraRadius
        // With W = c().width and E = Y0(200f), the radius is W + E, the centre is (W/2, -W)
        // and the lowest point sits at y = E. For example, W 1000 and E 500 give a centre at (500,
        // -1000).
        val center = Offset(drawScope.c().width / 2.0f, drawScope.Y0(200.0f) + -radius)
        g3.f_2.Z0(drawScope, color, radius, center, null, 0, 120)
        return Unit
    }
}
