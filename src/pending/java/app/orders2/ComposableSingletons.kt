package app.orders2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import app.ui.shimmer
import c2.z7_2

/**
 * Holds the shimmering placeholder layout for one order row.
 */
object ComposableSingletons {
    /**
     * Stored as a val in an object, so every use shares one lambda instance.
     */
    val contentLambda: @Composable () -> Unit = {
        Column {
            Row {
                // The image placeholder is 90% of the image size, e.g. 100dp gives 90dp.
                Box(
                    Modifier
                        .padding(AppTheme.dimensions.spacings.medium)
                        .size(AppTheme.dimensions.sizes.imageSize * 0.9f)
                        .clip(z7_2.a_5.current.b)
                        .shimmer()
                )
                Column(
                    Modifier
                        .padding(vertical = AppTheme.dimensions.spacings.medium)
                        .padding(end = AppTheme.dimensions.spacings.medium)
                ) {
                    LinePlaceholder()
                    Spacer(Modifier.size(AppTheme.dimensions.spacings.small))
                    LinePlaceholder()
                    // The fixed 50dp gap pushes the block below down, away from the two text
                    // lines.
                    Spacer(Modifier.size(50.dp))
                    // Bottom arrangement with End alignment places this block at the lower right
                    // of the text column.
                    Column(
                        Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Bottom,
                        horizontalAlignment = Alignment.End
                    ) {
                        BlockPlaceholder()
                    }
                }
            }
            // SpaceBetween pushes the two blocks to opposite edges of the row.
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = AppTheme.dimensions.spacings.medium),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                BlockPlaceholder()
                BlockPlaceholder()
            }
        }
    }
}
