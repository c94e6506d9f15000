/*
 * Wraps a ProductFragment in a callable object, so callers invoke it like a composable that
 * renders OfflineVisibilityContent inside AppTheme(false).
 */
package app.preference.widgets

import androidx.compose.runtime.Composable
import app.theme.AppTheme
import ch.ricardo.ui.product.ProductFragment
import ui.product.events.OfflineVisibilityContent

/** Themed content of a [ProductFragment]. */
class ProductDescriptionLambda(private val fragment: ProductFragment) {
    @Composable
    operator fun invoke() {
        AppTheme(false) {
            OfflineVisibilityContent(fragment)
        }
    }

}
