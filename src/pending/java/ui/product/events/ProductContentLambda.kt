/*
 * Draws the product section with the theme's primary content color provided as the local content
 * color for everything inside it.
 */
package ui.product.events

import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import app.theme.primaryContentColor
import ch.ricardo.ui.product.ProductFragment

@Composable
fun ProductContentLambda(
    fragment: ProductFragment,
    enabled: Boolean,
    callbacks: CopyListingState,
) {
    CompositionLocalProvider(LocalContentColor provides MaterialTheme.colors.primaryContentColor) {
        // Enabled and callbacks are passed through unchanged.
        ProductSectionComposable(fragment, enabled, callbacks)
    }
}
