package selling

import io.ktor.http.HttpMethod
import listing.GenerateListingDataRequest
import network.body.Json as JsonBody
import network.request.RequestHeader
import serviceprovider.BaseServiceProvider

/**
 * Sealed class representing the Selling endpoint
 */
internal sealed class SellingEndpoint : BaseServiceProvider() {

    /**
     * Every selling endpoint shares this service name.
     */
    val serviceName: String = "selling"

    override val baseUrl: String
        get() = serviceName

    /**
     * Data class representing the call that generates listing data.
     *
     * @property request payload of the request
     */
    data class GenerateListingData(private val request: GenerateListingDataRequest) : SellingEndpoint() {

        override val httpMethod: HttpMethod = HttpMethod.Post

        override val endpoint: String = "generate"

        /**
         * The request is sent as a JSON body.
         */
        override val requestConfigurations: Array<RequestHeader> = arrayOf(JsonBody(request))
    }
}
