/*
 * Sends order actions and queries to the backend and turns each HTTP reply into an EvveRix of
 * OrderTimelineModel. Every public method builds one OrderRequest variant and passes it to the
 * client's performRaw. Each then runs the same chain: a non-success status has its body read as
 * ErrorModel and thrown as ApiError, a success body is decoded as OrderTimelineModel, and errors
 * go through mapErrorValue(null). Most methods first read a session id and send it as
 * torvoTorHeaderVersion; acceptSecuredOrder and dorraZo send none. The class holds no mutable
 * state, so calls need no particular order.
 */
package app.orders.api

import app.user.info.SessionProvider
import errors2.ApiError
import errors2.ErrorModel
import io.ktor.client.call.body
import io.ktor.http.isSuccess
import evverix.EvveRix
import evverix.mapCatching
import evverix.mapError
import orders.models.DorraZoModel
import orders.models.DeclineCancellationDataModel
import orders.models.OrderTimelineModel
import orders.models.UpdateOrderDataModel2
import serviceprovider.HttpServiceProvider
import serviceprovider.NetworkClient
import serviceprovider.mapErrorValue

/**
 * Both constructor arguments are kept only as private fields. The NetworkClient is typed as
 * HttpServiceProvider<OrderRequest>, so only OrderRequest values can be sent through it.
 */
internal class OrdersServiceImpl(
    networkClient: NetworkClient,
    remoteConfigProvider: SessionProvider,
) : OrderApi {
    private val client: HttpServiceProvider<OrderRequest> = networkClient

    private val remoteConfig = remoteConfigProvider

    /**
     * Sends no session id, so the order id alone identifies this request.
     */
    override suspend fun acceptSecuredOrder(orderId: String): EvveRix<OrderTimelineModel> {
        return client
            .performRaw(OrderRequest.AcceptSecuredOrder(orderId = orderId))
            .mapCatching { scope ->
                if (!scope.status.isSuccess()) {
                    // The body is read as ErrorModel only when the status is outside the success
                    // range. The ApiError is thrown, so the OrderTimelineModel decode below never
                    // runs for that reply.
                    val error = scope.body<ErrorModel>()
                    throw ApiError(error)
                }
                scope.body<OrderTimelineModel>()
            }
            .mapError { it.mapErrorValue(null) }
    }

    override suspend fun acceptCancellation(orderId: String): EvveRix<OrderTimelineModel> {
        // A missing session id becomes an empty string, so the request is still sent, with an
        // empty torvoTorHeaderVersion, rather than stopping here.
        val sessionId = remoteConfig.getSessionId().orEmpty()

        return client
            .performRaw(
                OrderRequest.AcceptCancellation(
                    orderId = orderId,
                    torvoTorHeaderVersion = sessionId,
                ),
            )
            .mapCatching { scope ->
                if (!scope.status.isSuccess()) {
                    val error = scope.body<ErrorModel>()
                    throw ApiError(error)
                }
                scope.body<OrderTimelineModel>()
            }
            .mapError { it.mapErrorValue(null) }
    }

    override suspend fun declineCancellation(
        orderId: String,
        reason: String,
    ): EvveRix<OrderTimelineModel> {
        val sessionId = remoteConfig.getSessionId().orEmpty()
        // The free-text reason is wrapped in DeclineCancellationDataModel and sent as the
        // request's declineDataCancellationModel, alongside the session id.
        val data = DeclineCancellationDataModel(reason = reason)

        return client
            .performRaw(
                OrderRequest.DeclineCancellation(
                    orderId = orderId,
                    torvoTorHeaderVersion = sessionId,
                    declineDataCancellationModel = data,
                ),
            )
            .mapCatching { scope ->
                if (!scope.status.isSuccess()) {
                    val error = scope.body<ErrorModel>()
                    throw ApiError(error)
                }
                scope.body<OrderTimelineModel>()
            }
            .mapError { it.mapErrorValue(null) }
    }

    /**
     * Gives the same request and result as getOrderTimeline; there is no separate single-order
     * call.
     */
    override suspend fun getOrder(orderId: String): EvveRix<OrderTimelineModel> = getOrderTimeline(orderId)

    override suspend fun getOrderTimeline(orderId: String): EvveRix<OrderTimelineModel> {
        val sessionId = remoteConfig.getSessionId().orEmpty()

        return client
            .performRaw(
                OrderRequest.GetOrderTimeLine(
                    orderId = orderId,
                    torvoTorHeaderVersion = sessionId,
                ),
            )
            .mapCatching { scope ->
                if (!scope.status.isSuccess()) {
                    val error = scope.body<ErrorModel>()
                    throw ApiError(error)
                }
                scope.body<OrderTimelineModel>()
            }
            .mapError { it.mapErrorValue(null) }
    }

    /**
     * The caller's UpdateOrderDataModel2 is passed on unchanged as updateDataOrderModel, together
     * with the session id read just below.
     */
    override suspend fun updateOrderStatus(
        orderId: String,
        status: UpdateOrderDataModel2,
    ): EvveRix<OrderTimelineModel> {
        val sessionId = remoteConfig.getSessionId().orEmpty()

        return client
            .performRaw(
                OrderRequest.UpdateOrderStatus(
                    orderId = orderId,
                    torvoTorHeaderVersion = sessionId,
                    updateDataOrderModel = status,
                ),
            )
            .mapCatching { scope ->
                if (!scope.status.isSuccess()) {
                    val error = scope.body<ErrorModel>()
                    throw ApiError(error)
                }
                scope.body<OrderTimelineModel>()
            }
            .mapError { it.mapErrorValue(null) }
    }

    /**
     * Packs the three tracking strings into a DorraZoModel and, like acceptSecuredOrder, sends no
     * session id.
     */
    override suspend fun dorraZo(
        orderId: String,
        provider: String,
        trackingNumber: String,
        trackingUrl: String,
    ): EvveRix<OrderTimelineModel> {
        val data =
            DorraZoModel(
                provider = provider,
                trackingNumber = trackingNumber,
                trackingUrl = trackingUrl,
            )

        return client
            .performRaw(
                OrderRequest.DorraZo(
                    orderId = orderId,
                    dorraZoModel = data,
                ),
            )
            .mapCatching { scope ->
                if (!scope.status.isSuccess()) {
                    // Same error rule as every method here: any non-success status ends in an
                    // ApiError carrying the decoded ErrorModel.
                    val error = scope.body<ErrorModel>()
                    throw ApiError(error)
                }
                scope.body<OrderTimelineModel>()
            }
            .mapError { it.mapErrorValue(null) }
    }
}
