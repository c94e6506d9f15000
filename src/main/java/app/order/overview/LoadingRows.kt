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
    // Same as ShimmerRows: four u2_2.b rows, each followed by j2_2.a with spacing.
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
