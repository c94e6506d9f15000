/*
 * Wraps content in a rectangular Material surface that sizes to its content and casts the given
 * elevation.
 */
package app.ui2

import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.Dp

@Composable
fun ElevatedSurface(
    elevation: Dp,
    content: @Composable () -> Unit
) {
    // contentColorFor gives the theme's matching colour for surface, so content inside defaults to
    // it.
    Surface(
        modifier = Modifier.wrapContentSize(),
        shape = RectangleShape,
        contentColor = contentColorFor(MaterialTheme.colors.surface),
        elevation = elevation,
        content = content
    )
}
