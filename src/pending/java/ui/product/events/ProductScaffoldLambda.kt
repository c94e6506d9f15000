/*
 * Wraps the product content in AppTheme called with false, passing the fragment, flag and
 * callbacks through.
 */
package ui.product.events

import androidx.compose.runtime.Composable
import app.theme.AppTheme
import ch.ricardo.ui.product.ProductFragment

@Composable
fun ProductScaffoldLambda(
    fragment: ProductFragment,
    enabled: Boolean,
    callbacks: CopyListingState,
) {
    AppTheme(false) {
        ProductContentLambda(fragment, enabled, callbacks)
    }
}
