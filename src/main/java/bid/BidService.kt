/*
 * Declares the Retrofit bid POST endpoint, which sends the auth token and API version as headers
 * and the BidRequest as the body.
 */
package bid

import ch.ricardo.data.models.request.bid.BidRequest
import ch.ricardo.shared.data.models.response.bid.ConfirmBidResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface BidService {
    @POST("bids")
    suspend fun postBid(
        @Header("Authorization") authToken: String,
        @Header("R-Api-Version") apiVersion: String,
        @Body bidRequest: BidRequest
    ): Response<ConfirmBidResponse>
}
