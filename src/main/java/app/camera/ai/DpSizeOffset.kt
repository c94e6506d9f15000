package app.camera.ai

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.IntOffset

// Publishes the pixel size in dp and places the box at the given pixel position
internal class DpSizeOffset(
    private val size: Size,
    private val position: Offset,
    private val dpSizeState: MutableState<DpSize>
) : (Density) -> IntOffset {
    /**
     * Runs during placement. At density 2, a 300 px width becomes 150 dp. toInt truncates toward
     * zero, so 10.7 px places at 10.
     */
    override fun invoke(density: Density): IntOffset {
        // Writing state here triggers a recomposition that applies the size.
        dpSizeState.value = with(density) {
            DpSize(size.width.toDp(), size.height.toDp())
        }
        return IntOffset(position.x.toInt(), position.y.toInt())
    }
}
