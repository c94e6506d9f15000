/*
 * Handles a result delivered as a request key plus bundle, and turns a ProductSharedEvents found
 * in the bundle into a view model call.
 */
package ui.product.events

import android.os.Bundle
import ch.ricardo.ui.product.ProductFragment
import ch.ricardo.ui.product.ProductSharedEvents
import kotlin.jvm.functions.Function2

class ProductSharedEventsHandler(
    private val fragment: ProductFragment,
) : Function2<String, Bundle, Unit> {
    override fun invoke(requestKey: String, bundle: Bundle) {
        // requestKey is never read; a bundle without the event is skipped, and both event kinds
        // make the same checkBillingStatus call.
        bundle.getParcelable<ProductSharedEvents>("PDP_SHARED_EVENTS_BUNDLE_KEY")?.let { event ->
            when (event) {
                // The page reloads the article (its bids, price and the user's bid with them).
                is ProductSharedEvents.UpdateSelf -> fragment.viewModel.checkBillingStatus()
                is ProductSharedEvents.UpdateAuction -> fragment.viewModel.checkBillingStatus()
            }
        }
    }
}
