/*
 * Renders the price section inside AppTheme with false as its first argument, forwarding every
 * input unchanged.
 */
package ui.product.events

import androidx.compose.runtime.Composable
import app.bidding.BidState
import bidsection.BidSectionCallbacks
import ch.ricardo.ui.product.ProductFragment
import app.theme.AppTheme

internal fun productSectionCard(
    fragment: ProductFragment,
    state: BidState,
    callbacks: BidSectionCallbacks,
    onDismiss: () -> Unit,
): @Composable () -> Unit = {
    AppTheme(false, productPriceSection(fragment, state, callbacks, onDismiss))
}
