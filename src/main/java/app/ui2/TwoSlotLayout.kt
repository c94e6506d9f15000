/*
 * Wraps two composable slots in boxes tagged topSlot and bottomSlot and lays them out with
 * SlotMeasurePolicy, which looks each child up by those ids.
 */
package app.ui2

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.layoutId

@Composable
fun TwoSlotLayout(
    modifier: Modifier = Modifier,
    topSlot: @Composable () -> Unit,
    bottomSlot: @Composable () -> Unit,
) {
    Layout(
        modifier = modifier,
        content = {
            Box(
                modifier = Modifier.layoutId("topSlot"),
                content = { topSlot() })
            Box(
                modifier = Modifier.layoutId("bottomSlot"),
                content = { bottomSlot() })
        },
        measurePolicy = SlotMeasurePolicy
    )
}
