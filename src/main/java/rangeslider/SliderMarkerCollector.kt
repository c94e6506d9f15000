/*
 * Tracks which press and drag gestures are still in progress by mirroring an interaction flow into
 * a snapshot list. Each start is added, and each release, stop or cancel removes the start it
 * refers to, so composables reading the list recompose as it changes.
 */
package rangeslider

import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.flow.FlowCollector

// Keeps the currently active press and drag interactions.
class SliderMarkerCollector<T>(val list: SnapshotStateList<Interaction>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast throws ClassCastException if the flow emits anything that is not an
        // Interaction.
        val interaction = value as Interaction
        // Other interaction kinds, such as hover or focus, match no branch and leave the list
        // unchanged.
        when (interaction) {
            is PressInteraction.Press -> list.add(interaction)
            is PressInteraction.Release -> list.remove(interaction.press)
            is PressInteraction.Cancel -> list.remove(interaction.press)
            is DragInteraction.Start -> list.add(interaction)
            is DragInteraction.Stop -> list.remove(interaction.start)
            is DragInteraction.Cancel -> list.remove(interaction.start)
        }
    }
}
