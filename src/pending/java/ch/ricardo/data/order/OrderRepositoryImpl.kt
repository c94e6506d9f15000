/*
 * Performs order calls that need a signed-in user: each method first reads the session token and
 * throws UserNotLoggedInException when it is null, then sends that token with the order id to the
 * API. Every call runs inside ApiErrorWrapper; markAsPaidWithBank uses the empty-body variant
 * because it returns nothing.
 */
package ch.ricardo.data.order

import api.ApiService
import ch.ricardo.data.api.util.ApiErrorWrapper
import ch.ricardo.data.exceptions.UserNotLoggedInException
import ch.ricardo.data.models.request.order.MarkAsPaidRequest
import ch.ricardo.data.models.response.order.OrderDetailsResponse
import ch.ricardo.data.models.response.user.SellerContactDetailsResponse
import order.OrderRepository
import session.UserSessionManager

class OrderRepositoryImpl(
    private val userSessionManager: UserSessionManager,
    private val apiService: ApiService,
) : OrderRepository {

    override suspend fun fetchOrderDetails(orderId: String): OrderDetailsResponse {
        // The token check comes before any network work, so a logged-out session never reaches the
        // API.
        val token = userSessionManager.getAuthToken() ?: throw UserNotLoggedInException
        return ApiErrorWrapper.wrapApiError { apiService.getOrderDetails(token, orderId) }
    }

    override suspend fun fetchSellerContactDetails(orderId: String): SellerContactDetailsResponse {
        val token = userSessionManager.getAuthToken() ?: throw UserNotLoggedInException
        return ApiErrorWrapper.wrapApiError { apiService.getSellerContactDetails(token, orderId) }
    }

    override suspend fun markAsPaidWithBank(orderId: String) {
        val token = userSessionManager.getAuthToken() ?: throw UserNotLoggedInException
        ApiErrorWrapper.wrapEmptyBodyApiCall {
            // The payment method is fixed to the literal "bank", matching this method's name.
            val body = MarkAsPaidRequest("bank")
            apiService.markAsPaid(token, orderId, body)
        }
    }
}
