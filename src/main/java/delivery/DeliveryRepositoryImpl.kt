/*
 * Supplies delivery options by fetching them with the session's token, mapping the raw responses
 * and keeping the first non-empty result in memory. The call runs inside the result wrapper, then
 * the token scope, then the API-error wrapper, and the mapper receives whatever list that chain
 * returns.
 */
package delivery

import app.apierror.ApiErrorWrapper
import app.common2.Result2
import delivery2.DeliveryOption2 as DeliveryOption
import delivery2.DeliveryRepository
import app.error3.ResultWrapper
import app.user.UserSession

internal class DeliveryRepositoryImpl (
    private val responseMapper: ResponseMapper,
    private val userSessionManager: UserSession,
    private val resultWrapper: ResultWrapper,
    private val apiWrapper: ApiErrorWrapper,
    private val service: DeliveryApi
) : DeliveryRepository {

    // Filled after the first successful fetch and returned on later calls.
    private var cachedOptions: List<DeliveryOption>? = null

    override suspend fun fetchDeliveryInfo(): Result2<List<DeliveryOption>> {
        // The cache is only ever set and never cleared here, so it lasts as long as this instance.
        cachedOptions?.let { return Result2.Success(it) }

        return resultWrapper.wrapToResultSuccess {

            val responses = userSessionManager.withToken { userAuthToken ->

                apiWrapper.wrapApiError(emptyList()) {
                    service.fetchDeliveryOptions(userAuthToken)
                }

            }

            val result = responseMapper.mapResponse(responses)
            // A non-empty mapped list is stored, so later calls skip the fetch.
            if (result.isNotEmpty()) cachedOptions = result
            result
        }
    }
}
