/*
 * Logs which add-price button was clicked, inside the view model's coroutine scope.
 */
package price

import app.base.compose.CoroutineViewModel

internal fun PriceViewModel.trackAddPriceButton(buttonType: PriceAddMode?) {
    CoroutineViewModel.launchInScope(this) {
        // A null mode, or any other mode, logs nothing.
        when (buttonType) {
            PriceAddMode.ADD_FIXED_PRICE -> {
                analytics.trackAddFixedPriceClicked()
            }
            PriceAddMode.ADD_AUCTION_PRICE -> {
                analytics.trackAddAuctionPriceClicked()
            }
            else -> {

            }
        }
    }
}
