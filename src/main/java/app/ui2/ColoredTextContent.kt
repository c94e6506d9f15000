/*
 * Shows a caption-styled text in the given color, with the theme's regular spacing as top padding;
 * it can only be called inside an AnimatedVisibilityScope.
 */
package app.ui2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.theme.AppTheme

@Composable
internal fun AnimatedVisibilityScope.ColoredTextContent(text: String, color: Color) {
    // The copy keeps the caption's font settings and replaces only its color.
    Text(
        text = text,
        modifier = Modifier.padding(top = AppTheme.dimensions.spacings.regular),
        style = MaterialTheme.typography.caption.copy(color = color),
    )
}
