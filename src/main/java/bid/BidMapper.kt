/*
 * Declares how a bid confirmation response is turned into a Bid.
 */
package bid

import ch.ricardo.shared.data.models.response.bid.Bid
import ch.ricardo.shared.data.models.response.bid.ConfirmBidResponse

interface BidMapper {
    fun map(confirmResponse: ConfirmBidResponse): Bid
}
