/*
 * Calls the selling generate endpoint and turns the raw HTTP response into an EvveRix of the
 * listing response. The request goes through SellingEndpoint.GenerateListingData and performRaw,
 * then a success-status check and body decoding, and any error is finally mapped through
 * mapErrorValue.
 */
package selling

import errors2.ApiError
import errors2.ErrorModel
import io.ktor.client.call.body
import io.ktor.http.isSuccess
import evverix.EvveRix
import evverix.mapCatching
import evverix.mapError
import listing.GenerateListingDataRequest
import listing.GenerateListingDataResponse
import serviceprovider.mapErrorValue
import serviceprovider.HttpServiceProvider

/**
 * Default implementation of [SellingService]
 *
 */
internal class SellingServiceImpl(
    private val networkClient: HttpServiceProvider<SellingEndpoint>,
) : SellingService {

    /**
     * Requests the generated listing data for the given request.
     *
     * @param request
     * @return a [GenerateListingDataResponse]
     */
    override suspend fun generateListingData(
        request: GenerateListingDataRequest,
    ): EvveRix<GenerateListingDataResponse> {
        val endpoint = SellingEndpoint.GenerateListingData(request)
        return networkClient.performRaw(endpoint).mapCatching { with(it) {
            // Any status outside the success range, such as 404 or 500, decodes the body as
            // ErrorModel and throws it wrapped in ApiError.
            if (!status.isSuccess()) {
                throw ApiError(body<ErrorModel>())
            }
            body<GenerateListingDataResponse>()
        } }.mapError { it.mapErrorValue(null) }
    }
}
