/*
 * Serves order data from the remote service and a local cache: fresh details are fetched with the
 * session token, error-wrapped, stored locally and returned, and a stored read reuses the cached
 * order only when its id matches the requested one.
 */
package app.checkout.order

import app.apierror.ApiErrorWrapper
import ch.ricardo.checkout.common.data.order.OrderDetailsResponse
import ch.ricardo.data.models.request.order.MarkAsPaidRequest
import ch.ricardo.data.models.response.user.SellerContactDetailsResponse
import app.common2.Result2
import app.error3.CommonResultWrapper
import app.errors2.SilentIoException
import app.user.UserSession

class OrderRepositoryImpl(
    private val userSessionManager: UserSession,
    private val orderService: OrderService,
    private val localOrderDataSource: LocalOrderDataSource,
    private val commonResultWrapper: CommonResultWrapper,
    private val apiErrorWrapperContract: ApiErrorWrapper
) : OrderRepository {

    override suspend fun getStoredOrderDetails(orderId: String): Result2<OrderDetailsResponse> {
        val cachedOrderDetails = localOrderDataSource.getCachedOrder()
        // An empty cache or a different order id falls through to a network fetch, which also
        // refreshes the cache; e.g. cached order "A" and a request for "B" fetches and stores "B".
        val orderDetails = if (cachedOrderDetails?.orderId == orderId) {
            cachedOrderDetails
        } else {
            return fetchOrderDetails(orderId)
        }
        return Result2.Success(orderDetails)
    }

    override suspend fun fetchSellerContactDetails(orderId: String): SellerContactDetailsResponse {
        // With no token it throws SilentIoException instead of making a request.
        val token = userSessionManager.getToken() ?: throw SilentIoException

        return apiErrorWrapperContract.wrapApiError(emptyList()) {
            orderService.getSellerContact(
                authToken = token,
                orderId = orderId
            )
        }
    }

    override suspend fun fetchOrderDetails(orderId: String): Result2<OrderDetailsResponse> {
        return commonResultWrapper.wrapToResultSuccess {
            userSessionManager.withToken { authToken ->
                val remoteOrderDetails = apiErrorWrapperContract.wrapApiError(emptyList()) {
                    orderService.getOrderDetails(
                        authToken = authToken,
                        orderId = orderId
                    )
                }

                // Stored before returning, so a later getStoredOrderDetails for this id is served
                // from memory.
                localOrderDataSource.storeOrderDetails(remoteOrderDetails)

                return@withToken remoteOrderDetails
            }
        }
    }

    override suspend fun markAsPaidWithBank(orderId: String) {
        val token = userSessionManager.getToken() ?: throw SilentIoException
        // The endpoint returns no body, so only the response itself is validated; the payment
        // method is always sent as the fixed string bank.
        apiErrorWrapperContract.validateEmptyBody(emptyList()) {
            orderService.markAsPaid(
                authToken = token,
                orderId = orderId,
                requestBody = MarkAsPaidRequest("bank")
            )
        }
    }
}
