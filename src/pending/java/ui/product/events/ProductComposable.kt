/*
 * Renders ContentLambda for the product and fragment inside AppTheme, which is called with false
 * as its first argument.
 */
package ui.product.events

import androidx.compose.runtime.Composable
import ch.ricardo.shared.data.models.response.product.Product
import ch.ricardo.ui.product.ProductFragment
import app.search.navigation.ContentLambda
import app.theme.AppTheme

@Composable
fun ProductComposable(product: Product, fragment: ProductFragment) {
    AppTheme(false) { ContentLambda(product, fragment) }
}
