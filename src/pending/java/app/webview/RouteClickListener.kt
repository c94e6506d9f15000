/*
 * Click listener that routes by integer type: 0 expects a WebViewFragment, 1 a ProductFragment, 2
 * a ProductCTAView, and anything else an AccountFragment, with target cast to match.
 */
package app.webview

import android.view.View
import app.navigation4.canNavigateUp
import ch.ricardo.ui.account.AccountFragment
import ch.ricardo.ui.product.ProductFragment
import ch.ricardo.ui.product.ctaView.ProductCTAView
import ch.ricardo.ui.web.WebViewFragment
import product.cta.CtaAction

internal class RouteClickListener(
    private val target: Any,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> (target as WebViewFragment).canNavigateUp()
            1 -> (target as ProductFragment).viewModel.shareProductLink()
            // Same view class as type 2 in DispatchClickListener, but this one sends PAY.
            2 -> (target as ProductCTAView).onCtaClickListener(CtaAction.PAY)
            else -> (target as AccountFragment).viewModel.onPublicProfileClicked()
        }
    }
}
