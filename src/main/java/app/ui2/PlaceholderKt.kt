/*
 * Draws a Material Divider in the theme's divider color, with size and placement set by the
 * caller's modifier.
 */
package app.ui2

import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.dividerColor

@Composable
internal fun PlaceholderBox(modifier: Modifier = Modifier) {
    Divider(modifier, color = MaterialTheme.colors.dividerColor())
}
