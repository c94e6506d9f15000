package app.bidding

import ch.ricardo.ui.product.bid.BidDialog
import kotlinx.coroutines.delay

/**
 * Waits two seconds, then dismisses or flags needsRefresh instead.
 */
suspend fun BidDialog.dismissAfterDelay() {
    delay(2_000L)
    if (childFragmentManager.isStateSaved) {
        // cannot dismiss once the state is saved
        needsRefresh = true
    } else {
        dismiss()
    }
}
