/*
 * Loading placeholders for the order list: a blank elevated card-sized surface and two 16dp bars,
 * full width and 64dp wide, each clipped to the theme's medium shape before shimmerWithDefaults is
 * applied.
 */
package app.orders2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import app.ui2.shimmerWithDefaults

@Composable
fun ShimmerBar() {
    // No shimmer is applied here; it only reserves a 150dp elevated block across the full width.
    Surface(
        modifier = Modifier
            .fillMaxWidth(1.0f)
            .height(150.dp),
        elevation = AppTheme.dimensions.sizes.cardElevation,
    ) { }
}

@Composable
fun ProgressIcon() {
    // The clip comes before the shimmer, so the effect is drawn inside the rounded shape.
    Box(
        Modifier
            .fillMaxWidth(1f)
            .height(16.dp)
            .clip(MaterialTheme.shapes.medium)
            .shimmerWithDefaults()
    )
}

@Composable
fun ShimmerIcon() {
    Box(
        Modifier
            .width(64.dp)
            .height(16.dp)
            .clip(MaterialTheme.shapes.medium)
            .shimmerWithDefaults()
    )
}
