/*
 * Sends a bid to the API by converting the amount with toApiPrice into a BidRequest. The request
 * is posted with the auth token through ApiService.placeBid, and the call runs inside
 * ApiErrorWrapper.wrapApiError.
 */
package ch.ricardo.data.bid

import api.ApiService
import bid.BidRepository
import ch.ricardo.data.api.util.ApiErrorWrapper
import ch.ricardo.data.models.request.bid.BidRequest
import ch.ricardo.shared.data.models.response.bid.Bid
import price.toApiPrice
import java.math.BigDecimal

class BidRepositoryImpl(private val apiService: ApiService) : BidRepository {

    override suspend fun confirmBid(
        offerId: String,
        currentBid: BigDecimal,
        authToken: String,
    ): Bid = ApiErrorWrapper.wrapApiError {
        apiService.placeBid(
            authToken,
            BidRequest(
                offerId,
                currentBid.toApiPrice(),
            )
        )
    }
}
