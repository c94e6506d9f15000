package ui.product.events

import android.os.Bundle
import callbacks.ViewModelCallback
import ch.ricardo.ui.product.ProductFragment
import ch.ricardo.ui.product.ProductSharedEvents
import ch.ricardo.ui.product.UpdateAuctionCoroutine
import kotlin.jvm.functions.Function2

/**
 * Handles shared product events arriving as a key and a Bundle. The key argument is ignored.
 */
class ProductSharedEventsHandler(
    private val fragment: ProductFragment,
) : Function2<String, Bundle, Unit> {
    override fun invoke(p1: String, p2: Bundle) {
        // Nothing happens when the bundle has no event under this key.
        p2.getParcelable<ProductSharedEvents>("PDP_SHARED_EVENTS_BUNDLE_KEY")?.let { event ->
            when (event) {
                is ProductSharedEvents.UpdateSelf -> fragment.viewModel.apply {
                    startRefresh()
                    loadProduct()
                }
                is ProductSharedEvents.UpdateAuction -> fragment.viewModel.apply {
                    startRefresh()
                    // The auction is reset before bid history reloads and the update coroutine
                    // launches.
                    resetAuction()
                    loadBidHistory()
                    launchWithHandler(ViewModelCallback(this, 2), UpdateAuctionCoroutine(this, null))
                }
            }
        }
    }
}
