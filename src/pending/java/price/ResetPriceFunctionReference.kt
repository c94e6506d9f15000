/*
 * Clears the auction price: it launches RemoveAuctionPriceJob, empties the field text with the
 * cursor at the start, and refreshes the listing content without a loading indicator.
 */
package price

import androidx.compose.ui.text.TextRange
import app.base.compose.CoroutineViewModel
import app.listing2.ListingViewModel
import app.lanberel.ui.ConfigLambda

internal fun PriceViewModel.resetPrice() {
    CoroutineViewModel.launchInScope(this, RemoveAuctionPriceJob(analytics))

    val newPrice = getAuctionPrice().textValue.copy(text = "", selection = TextRange.Zero)

    auctionPriceState.value = PriceFieldState.Input(newPrice, 0)

    ListingViewModel.updateContentWithLoading(
        state = state,
        showLoading = false,
        config = ConfigLambda(3)
    )
}
