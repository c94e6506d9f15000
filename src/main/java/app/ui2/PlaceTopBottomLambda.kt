/*
 * Placement step that pins the bottom placeable to the maximum-height edge and stacks the top
 * placeable directly above it, both at x 0.
 */
package app.ui2

import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints

internal class PlaceTopBottomLambda(
    private val bottomPlaceable: Placeable,
    private val constraints: Constraints,
    private val topPlaceable: Placeable,
) : Function1<Placeable.PlacementScope, Unit> {

    override fun invoke(scope: Placeable.PlacementScope) {
        with(scope) {
            bottomPlaceable.place(0, constraints.maxHeight - bottomPlaceable.height)
            // With maxHeight 800, bottom height 100 and top height 50, bottom sits at y 700 and
            // top at y 650.
            val topY = constraints.maxHeight - bottomPlaceable.height - topPlaceable.height
            topPlaceable.place(0, topY)
        }
    }
}
