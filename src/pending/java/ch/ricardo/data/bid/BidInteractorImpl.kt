/*
 * Confirms a bid for the logged-in user by taking the auth token from the session and passing it
 * to the repository with the offer and amount.
 */
package ch.ricardo.data.bid

import bid.BidRepository
import bid.PlaceBidInteractor
import ch.ricardo.data.exceptions.UserNotLoggedInException
import ch.ricardo.shared.data.models.response.bid.Bid
import session.UserSessionManager
import java.math.BigDecimal

class BidInteractorImpl(
    private val bidRepository: BidRepository,
    private val userSessionManager: UserSessionManager
) : PlaceBidInteractor {

    override suspend fun confirmBid(
        offerId: String,
        currentBid: BigDecimal,
    ): Bid {
        // Without a token, the call fails here before the repository is reached.
        val authToken = userSessionManager.getAuthToken() ?: throw UserNotLoggedInException
        return bidRepository.confirmBid(offerId, currentBid, authToken)
    }
}
