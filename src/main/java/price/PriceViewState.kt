/*
 * Immutable state for the price screen, where each field is a one-shot Consumable event and null,
 * the default, means nothing is pending.
 */
package price

import app.base.compose.Consumable
import app.listing4.ListingExitEvent
import app.ui.overlay.ListingContent
import app.ui.overlay.MessageState

data class PriceViewState(
    val askAuctionFocus: Consumable<Unit>? = null,
    val askFixedPriceFocus: Consumable<Unit>? = null,
    val navigationEvent: Consumable<ListingExitEvent>? = null,
    val snackBarError: Consumable<MessageState>? = null
) : ListingContent
