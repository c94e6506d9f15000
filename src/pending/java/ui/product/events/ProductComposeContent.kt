/*
 * Composable entry point that uses kind to choose what to draw for the held fragment. It draws
 * either the payment content inside a light AppTheme, the SelviFenFragment content with an order
 * id taken from its arguments, or the price-breakdown dialog content. All casts are made at call
 * time on the same stored target.
 */
package ui.product.events

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.fragment.app.Fragment
import app.theme.AppTheme
import ch.ricardo.myricardo.selvifen.SelviFenFragment
import ch.ricardo.ui.product.ProductFragment
import ch.ricardo.ui.product.composable.TorvotorPriceBreakdownDialog
import ui.compose.DialogWindows
import ui.compose.LocalDialogWindows
import app.bids.ui.TorvotorPriceBreakdownDialogContent

class ProductComposeContent internal constructor(private val target: Fragment,
                                                 private val kind: Int) {
    @Composable
    operator fun invoke() {
        // kind fixes the target type: 0 is ProductFragment, 1 is SelviFenFragment, anything
        // else is TorvotorPriceBreakdownDialog. A mismatch throws ClassCastException.
        when (kind) {
            0 -> AppTheme(
                darkTheme = false
            ) { PaymentContentLambda(host = this.target as ProductFragment) }
            // The order id comes from the "bundle_order_id_key" argument. It is null when the
            // arguments or that key are absent.
            1 -> ((this.target as SelviFenFragment).renderContent(orderIdArg = (this.target as SelviFenFragment).arguments?.getString("bundle_order_id_key")))
            else -> CompositionLocalProvider(
                LocalDialogWindows provides
                        DialogWindows((this.target as TorvotorPriceBreakdownDialog).dialog?.window?.let { window ->
                            listOf(window)
                        }.orEmpty())
            ) { TorvotorPriceBreakdownDialogContent(fragment = this.target as TorvotorPriceBreakdownDialog) }
        }
    }

}
