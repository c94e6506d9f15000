package app.orders.api

import network.body.Headers as HeadersModifier
import network.body.Json as JsonBody
import http.HttpMethod
import network.request.RequestHeader
import orders.models.DorraZoModel
import orders.models.DeclineCancellationDataModel
import orders.models.UpdateOrderDataModel2
import serviceprovider.BaseServiceProvider

/**
 * Each subclass describes one endpoint. Its url is relative to baseUrl, so GetOrderTimeLine for
 * order "42" addresses "42/timeline" under users/self/orders.
 */
abstract class OrderRequest : BaseServiceProvider() {

    /**
     * Final so that every order request shares one base path.
     */
    final override val baseUrl: String = "users/self/orders"

    data class GetOrderTimeLine(
        val orderId: String,
        val torvoTorHeaderVersion: String,
    ) : OrderRequest() {

        override val url: String = "$orderId/timeline"
        override val method: HttpMethod = HttpMethod.Get
        override val headers: Array<RequestHeader> = arrayOf(
            HeadersModifier("R-Api-Version" to torvoTorHeaderVersion),
        )
    }

    data class DeclineCancellation(
        val orderId: String,
        val torvoTorHeaderVersion: String,
        val declineDataCancellationModel: DeclineCancellationDataModel,
    ) : OrderRequest() {

        override val url: String = "$orderId/cancelation/decline"
        override val method: HttpMethod = HttpMethod.Post
        /**
         * The request body travels in the headers array too: JsonBody is itself a RequestHeader
         * entry.
         */
        override val headers: Array<RequestHeader> = arrayOf(
            HeadersModifier("R-Api-Version" to torvoTorHeaderVersion),
            JsonBody(declineDataCancellationModel)
        )
    }

    data class AcceptCancellation(
        val orderId: String,
        val torvoTorHeaderVersion: String,
    ) : OrderRequest() {

        override val url: String = "$orderId/cancelation/accept"
        override val method: HttpMethod = HttpMethod.Post
        override val headers: Array<RequestHeader> = arrayOf(
            HeadersModifier("R-Api-Version" to torvoTorHeaderVersion)
        )
    }

    data class AcceptSecuredOrder(
        val orderId: String,
    ) : OrderRequest() {

        override val url: String = "$orderId/accept-secured-order"
        override val method: HttpMethod = HttpMethod.Post
        /**
         * Sends no version header and no body.
         */
        override val headers: Array<RequestHeader> = emptyArray()
    }

    data class UpdateOrderStatus(
        val orderId: String,
        val torvoTorHeaderVersion: String,
        val updateDataOrderModel: UpdateOrderDataModel2,
    ) : OrderRequest() {

        override val url: String = "$orderId/update-status"
        override val method: HttpMethod = HttpMethod.Put
        override val headers: Array<RequestHeader> = arrayOf(
            HeadersModifier("R-Api-Version" to torvoTorHeaderVersion),
            JsonBody(updateDataOrderModel)
        )
    }

    data class DorraZo(
        val orderId: String,
        val dorraZoModel: DorraZoModel,
    ) : OrderRequest() {

        override val url: String = "$orderId/tracking-information"
        override val method: HttpMethod = HttpMethod.Put
        /**
         * Unlike the status and cancellation requests, sends no R-Api-Version header.
         */
        override val headers: Array<RequestHeader> = arrayOf(
            JsonBody(dorraZoModel)
        )
    }
}
