/*
 * Draws the buyer protection row inside a full-width surface with small vertical padding.
 */
package app.checkout.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.AppTheme

@Composable
fun Divider() {
    // Vertical padding after fillMaxWidth adds space above and below without narrowing the row.
    Surface(
        modifier = Modifier
            .fillMaxWidth(1f)
            .padding(vertical = AppTheme.dimensions.spacings.small),
        content = buyerProtectionContent
    )
}
