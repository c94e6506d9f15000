package boost2

import androidx.compose.foundation.pager.PageSize
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

class BoundedSizeCalculator(
    private val itemWidthBound: Dp,
    private val minItemWidthBound: Dp,
    private val visiblePageCount: Int,
) : PageSize {
    // Splits the free space evenly between the visible pages, first raised to the minimum
    // width and then capped at the maximum width.
    override fun Density.calculateMainAxisPageSize(availableSpace: Int, pageSpacing: Int): Int =
        if (visiblePageCount == 0) {
            // Zero visible pages falls back to the maximum width, which also avoids dividing by
            // zero.
            itemWidthBound.roundToPx()
        } else {
            val actualAvailableSize = availableSpace - pageSpacing
            var calculatedSize = actualAvailableSize / visiblePageCount
            val minSize = minItemWidthBound.roundToPx()
            if (calculatedSize < minSize) {
                calculatedSize = minSize
            }
            val maxSize = itemWidthBound.roundToPx()
            if (calculatedSize > maxSize) maxSize else calculatedSize
        }
}
