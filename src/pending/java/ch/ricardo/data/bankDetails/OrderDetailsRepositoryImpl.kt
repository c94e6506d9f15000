/*
 * Fetches the details of one order, identified by order ID and source ID, from the API using the
 * current session's auth token, which is read fresh on each call.
 */
package ch.ricardo.data.bankDetails

import api.ApiService
import app.core.data.repository.OrderDetailsRepository
import session.UserSessionManager
import ch.ricardo.data.api.util.ApiErrorWrapper
import ch.ricardo.data.exceptions.UserNotLoggedInException
import ch.ricardo.data.models.response.bankDetails.OrderDetailsResponse

class OrderDetailsRepositoryImpl(
    private val apiService: ApiService,
    private val userSessionManager: UserSessionManager
) : OrderDetailsRepository {

    override suspend fun fetchOrderDetails(
        orderId: String,
        sourceId: String
    ): OrderDetailsResponse {
        // A missing token throws UserNotLoggedInException, so getOrderDetails is never called
        // without a session.
        val authToken = userSessionManager.getAuthToken() ?: throw UserNotLoggedInException
        // Both IDs go to the API unchecked, and the request runs inside ApiErrorWrapper.execute.
        return ApiErrorWrapper.execute { apiService.getOrderDetails(authToken, orderId, sourceId) }
    }

}
