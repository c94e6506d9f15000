/*
 * Confirms a bid by posting it to the bid service with the session's auth token, then mapping the
 * result to a Bid. The API version header is read from remote config and narrowed to one accepted
 * value before any request is made. The service call runs inside the API error wrapper with a
 * bid-specific error mapper, and only the value that call yields is handed to BidMapper.
 */
package bid

import app.apierror.ApiErrorWrapper
import app.article2.toDeliveryOption
import app.error.BidErrorMapper
import app.featureflags.FeatureFlags
import app.user.UserSession
import ch.ricardo.data.models.request.bid.BidRequest
import ch.ricardo.shared.data.models.LegacyShippingOption
import ch.ricardo.shared.data.models.response.bid.Bid
import money2.Currency as Money

class BidRepositoryImpl(
    private val bidService: BidService,
    private val userSessionManager: UserSession,
    private val apiErrorWrapper: ApiErrorWrapper,
    private val bidMapper: BidMapper,
    private val remoteConfigManager: FeatureFlags,
) : BidRepository {

    override suspend fun confirmBid(
        offerId: String,
        currentBid: Money,
        option: LegacyShippingOption,
    ): Bid {
        // Only the exact newer version from the remote config is sent; anything else falls back to the older one.
        val torvoTorApiVersion = remoteConfigManager.torvoTorVersionHeader.let {
            when (it) {
                "2024-05-01" -> it
                else -> "2019-05-07"
            }
        }
        // Both the request and the mapping run inside this token block, so the Bid returned is
        // whatever withToken gives back from it.
        return userSessionManager.withToken { authToken ->
            val response = apiErrorWrapper.wrapApiError(
                listOf(
                    BidErrorMapper()
                )
            ) {
                // The legacy shipping option is converted with toDeliveryOption before it goes
                // into the request body.
                bidService.postBid(
                    authToken = authToken,
                    apiVersion = torvoTorApiVersion,
                    bidRequest = BidRequest(
                        offerId = offerId,
                        currentBid = currentBid,
                        deliveryOption = option.toDeliveryOption()
                    )
                )
            }
            bidMapper.map(response)
        }
    }
}
