/*
 * Turns the fragment's RenderBidSection call into a composable lambda that other content builders
 * can pass along.
 */
package ui.product.events

import androidx.compose.runtime.Composable
import app.bidding.BidState
import bidsection.BidSectionCallbacks
import ch.ricardo.ui.product.ProductFragment

internal fun productSheetContent(
    fragment: ProductFragment,
    state: BidState,
    callbacks: BidSectionCallbacks,
    onDismiss: () -> Unit,
): @Composable () -> Unit = {
    fragment.RenderBidSection(state, callbacks, onDismiss)
}
