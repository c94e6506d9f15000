/*
 * Measures two children found by their layout ids. The bottom slot is measured first with the full
 * constraints, and the top slot gets the height that remains. The layout always claims the maximum
 * width and height.
 */
package app.ui2

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.unit.Constraints

internal object SlotMeasurePolicy : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // first throws NoSuchElementException if no child carries the bottomSlot id, and likewise
        // for topSlot below.
        val bottomPlaceable = measurables
            .first { it.layoutId == "bottomSlot" }
            .measure(constraints)
        // The top slot gets the height left over by the bottom slot
        val topPlaceable = measurables.first { it.layoutId == "topSlot" }.measure(
            constraints.copy(
                minHeight = constraints.minHeight.coerceAtMost(constraints.maxHeight - bottomPlaceable.height),
                maxHeight = constraints.maxHeight - bottomPlaceable.height
            )
        )
        return layout(constraints.maxWidth, constraints.maxHeight) {
            // The bottom slot sits at the top edge and the top slot starts right under it. For
            // example, with maxHeight 800 and a bottom slot 200 tall, the top slot is placed at y
            // = 200 with at most 600 of height.
            val top = bottomPlaceable.height
            topPlaceable.placeRelative(
                0,
                top
            )
            // Right-aligned: x is maxWidth minus the slot's own width.
            bottomPlaceable.placeRelative(
                constraints.maxWidth - bottomPlaceable.width,
                0
            )
        }
    }
}
