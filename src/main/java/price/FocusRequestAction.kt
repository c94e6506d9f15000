/*
 * Turns pending one-shot focus flags in the view state into focus requests; both are checked,
 * auction first, so both can fire in one call.
 */
package price

import androidx.compose.ui.focus.FocusRequester

internal fun PriceViewState.requestFocusIfNeeded(
    auctionPriceFocusRequester: FocusRequester,
    fixedPriceFocusRequester: FocusRequester
) {
    if (askAuctionFocus?.consume() != null) {
        auctionPriceFocusRequester.requestFocus()
    }
    if (askFixedPriceFocus?.consume() != null) {
        fixedPriceFocusRequester.requestFocus()
    }
}
