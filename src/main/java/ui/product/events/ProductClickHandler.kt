/*
 * Click listener whose kind code picks both the type that target is cast to and the action that
 * runs on a click.
 */
package ui.product.events

import android.view.View
import ch.ricardo.ui.product.ProductFragment
import ch.ricardo.ui.product.ctaView.ProductCTAView
import product.cta.CtaAction

internal class ProductClickHandler(
    val target: Any,
    val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Kind 0 expects a ProductFragment and reports the offer; any other kind expects a
        // ProductCTAView and fires BID. A mismatched target throws ClassCastException.
        when (kind) {
            0 -> {
                val fragment = target as ProductFragment
                fragment.viewModel.reportOffer()
            }
            else -> {
                val ctaView = target as ProductCTAView
                ctaView.onCtaClickListener(CtaAction.BID)
            }
        }
    }
}
