/*
 * Converts a bid confirmation response into the Bid model by copying each response field into the
 * matching Bid constructor parameter, with no transformation or defaults added. BidRepositoryImpl
 * applies it to the result of its wrapped service call.
 */
package bid

import ch.ricardo.shared.data.models.response.bid.Bid
import ch.ricardo.shared.data.models.response.bid.ConfirmBidResponse

class BidMapperImpl : BidMapper {
    override fun map(confirmResponse: ConfirmBidResponse): Bid {
        // Arguments are passed by name, so renaming a property on either type fails to compile
        // here instead of silently shifting values.
        return Bid(
            bidId = confirmResponse.bidId,
            buyerId = confirmResponse.buyerId,
            sellerId = confirmResponse.sellerId,
            offerId = confirmResponse.offerId,
            price = confirmResponse.price,
            date = confirmResponse.date,
            maximumBid = confirmResponse.maximumBid,
            isWinningBid = confirmResponse.isWinningBid,
            status = confirmResponse.status,
            isAutobid = confirmResponse.isAutobid,
            nickname = confirmResponse.nickname,
            profilePictureUrl = confirmResponse.profilePictureUrl,
            shippingOption = confirmResponse.shippingOption,
            previousBids = confirmResponse.previousBids,
            deltaRevenueFee = confirmResponse.deltaRevenueFee
        )
    }
}
