/*
 * Declares the operation that confirms a bid on an offer with a chosen shipping option.
 */
package bid

import ch.ricardo.shared.data.models.LegacyShippingOption
import ch.ricardo.shared.data.models.response.bid.Bid
import money2.Currency as Money

interface BidRepository {
    suspend fun confirmBid(
        offerId: String,
        currentBid: Money,
        option: LegacyShippingOption,
    ): Bid
}
