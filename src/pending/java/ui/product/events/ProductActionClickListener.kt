/*
 * Click listener that dispatches on a kind code. Kind 0 reports the product's offer and kind 1
 * fires a respond-to-offer CTA. Any other kind opens account settings, or calls onBlocked when no
 * user is logged in.
 */
package ui.product.events

import android.view.View
import ch.ricardo.ui.account.AccountFragment
import ch.ricardo.ui.product.ProductFragment
import ch.ricardo.ui.product.ctaView.ProductCTAView
import product.cta.CtaAction
import navigation.NavigateToSettings
import tracking.AccountAction

internal class ProductActionClickListener(
    val target: Any,
    val kind: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Target is cast to the type that each kind expects, and a mismatch throws
        // ClassCastException at click time.
        when (kind) {
            0 -> {
                val fragment = target as ProductFragment
                val viewModel = fragment.viewModel
                // Sends a ReportOffer with the current offer id through the view model's
                // navigation channel.
                viewModel.navigationEvents.send(ReportOffer(viewModel.product.offer.id))
            }
            1 -> {
                val ctaView = target as ProductCTAView
                ctaView.onCtaClickListener(CtaAction.RESPOND_TO_OFFER)
            }
            else -> {
                val fragment = target as AccountFragment
                val viewModel = fragment.viewModel
                // Tracking happens only for logged-in users, and it runs before the settings
                // navigation is emitted.
                if (viewModel.sessionManager.isLoggedIn()) {
                    viewModel.trackAction(AccountAction.Settings)
                    viewModel.navigation.emit(NavigateToSettings)
                } else {
                    viewModel.onBlocked(null)
                }
            }
        }
    }
}
