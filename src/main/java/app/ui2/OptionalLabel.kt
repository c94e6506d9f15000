/*
 * Shows a remote image whose source is passed as text, clipped to a rounded, bordered square of
 * the theme's icon size. When text is null it draws nothing at all.
 */
package app.ui2

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import image.RemoteImage
import app.theme.AppTheme
import androidx.compose.material3.MaterialTheme


@Composable
fun OptionalLabel(text: String?, modifier: Modifier) {
    if (text == null) return
    val size = AppTheme.dimensions.sizes.iconSize
    // The clip and the border use the same corner radius, so the border's outline lines up with
    // the clipped image edge.
    val clipped = modifier
        .size(size)
        .clip(RoundedCornerShape(AppTheme.dimensions.sizes.cornerRadius))
    val strokeWidth = AppTheme.dimensions.sizes.strokeWidth
    val border = BorderStroke(strokeWidth, MaterialTheme.colorScheme.onTertiaryContainer)
    val shape = RoundedCornerShape(AppTheme.dimensions.sizes.cornerRadius)
    RemoteImage(
        text,
        null,
        clipped.border(border, shape)
    )
}
