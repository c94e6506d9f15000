/*
 * Describes calls to the pricing service for the generic HTTP service provider: each nested case
 * supplies an endpoint, an HTTP method and request configurations, and every case shares a base
 * URL equal to the service name.
 */
package pricing2

import io.ktor.http.HttpMethod
import network.body.Json as JsonBody
import network.request.RequestHeader
import pricing3.CalculateSecuredTransactionFeeRequest
import serviceprovider.BaseServiceProvider

internal sealed class PricingRequest :
    BaseServiceProvider() {

    val serviceName = "pricing"

    data class CalculateSecuredTransactionFee(private val request: CalculateSecuredTransactionFeeRequest) :
        PricingRequest() {

        override val endpoint: String = "secured-transaction-fee"
        override val httpMethod: HttpMethod = HttpMethod.Post
        override val requestConfigurations: Array<RequestHeader> = arrayOf(JsonBody(request))
    }

    override val baseUrl: String
        get() = serviceName
}
