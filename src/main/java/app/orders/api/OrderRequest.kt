/*
 * Describes each order call as a request object: every variant supplies an endpoint relative to
 * the shared baseUrl, an HTTP verb and an array of request configurations for BaseServiceProvider.
 * The timeline, accept-cancellation, decline-cancellation and status-update variants take a
 * version string and send it as the R-Api-Version header. Bodies are attached as JSON entries in
 * the same array. Because they are data classes, two requests built from equal arguments compare
 * equal.
 */
package app.orders.api

import network.body.Headers as HeadersModifier
import network.body.Json as JsonBody
import io.ktor.http.HttpMethod
import network.request.RequestHeader
import orders.models.DorraZoModel
import orders.models.DeclineCancellationDataModel
import orders.models.UpdateOrderDataModel2
import serviceprovider.BaseServiceProvider

abstract class OrderRequest : BaseServiceProvider() {

    /**
     * Final, so no variant can move off this root; each endpoint below starts with the order id.
     */
    final override val baseUrl: String = "users/self/orders"

    data class GetOrderTimeLine(
        val orderId: String,
        val torvoTorHeaderVersion: String,
    ) : OrderRequest() {

        /**
         * Interpolates orderId as-is, so an id of 42 gives the endpoint 42/timeline.
         */
        override val endpoint: String = "$orderId/timeline"
        override val httpMethod: HttpMethod = HttpMethod.Get
        override val requestConfigurations: Array<RequestHeader> = arrayOf(
            HeadersModifier("R-Api-Version" to torvoTorHeaderVersion),
        )
    }

    data class DeclineCancellation(
        val orderId: String,
        val torvoTorHeaderVersion: String,
        val declineDataCancellationModel: DeclineCancellationDataModel,
    ) : OrderRequest() {

        /**
         * The path spells cancelation with a single l, unlike the class name; keep it as written.
         */
        override val endpoint: String = "$orderId/cancelation/decline"
        override val httpMethod: HttpMethod = HttpMethod.Post
        /**
         * The header and the JSON body travel together as entries of one configuration array.
         */
        override val requestConfigurations: Array<RequestHeader> = arrayOf(
            HeadersModifier("R-Api-Version" to torvoTorHeaderVersion),
            JsonBody(declineDataCancellationModel)
        )
    }

    data class AcceptCancellation(
        val orderId: String,
        val torvoTorHeaderVersion: String,
    ) : OrderRequest() {

        override val endpoint: String = "$orderId/cancelation/accept"
        override val httpMethod: HttpMethod = HttpMethod.Post
        override val requestConfigurations: Array<RequestHeader> = arrayOf(
            HeadersModifier("R-Api-Version" to torvoTorHeaderVersion)
        )
    }

    data class AcceptSecuredOrder(
        val orderId: String,
    ) : OrderRequest() {

        override val endpoint: String = "$orderId/accept-secured-order"
        override val httpMethod: HttpMethod = HttpMethod.Post
        /**
         * The only POST here sent with neither a version header nor a body.
         */
        override val requestConfigurations: Array<RequestHeader> = emptyArray()
    }

    data class UpdateOrderStatus(
        val orderId: String,
        val torvoTorHeaderVersion: String,
        val updateDataOrderModel: UpdateOrderDataModel2,
    ) : OrderRequest() {

        override val endpoint: String = "$orderId/update-status"
        override val httpMethod: HttpMethod = HttpMethod.Put
        /**
         * The PUT sends both the version header and the status model as a JSON body.
         */
        override val requestConfigurations: Array<RequestHeader> = arrayOf(
            HeadersModifier("R-Api-Version" to torvoTorHeaderVersion),
            JsonBody(updateDataOrderModel)
        )
    }

    data class DorraZo(
        val orderId: String,
        val dorraZoModel: DorraZoModel,
    ) : OrderRequest() {

        override val endpoint: String = "$orderId/tracking-information"
        override val httpMethod: HttpMethod = HttpMethod.Put
        /**
         * Only a JSON body is attached; this call sends no version header.
         */
        override val requestConfigurations: Array<RequestHeader> = arrayOf(
            JsonBody(dorraZoModel)
        )
    }
}
