package app.order.overview

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.foundation.layout.Spacer
import app.ui2.PlaceholderBox

@Composable
fun LoadingRows(
    spacing: Dp,
) {
    // Same as ShimmerRows: four PlaceholderBox rows, each followed by a Spacer with spacing.
    val numberOfRows = 4
    repeat(numberOfRows) {
        PlaceholderBox()

        Spacer(
            Modifier.size(
                spacing
            )
        )
    }
}
