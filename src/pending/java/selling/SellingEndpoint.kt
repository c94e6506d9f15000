package selling

import i90.x_2
import listing.GenerateListingDataRequest
import network.body.Json as JsonBody
import request.RequestHeader
import serviceprovider.BaseServiceProvider

/**
 * Sealed class representing the Selling endpoint
 */
sealed class SellingEndpoint : BaseServiceProvider() {

    /**
     * Every selling endpoint shares this service name.
     */
    override val serviceName: String = "selling"

    /**
     * Data class representing the call that generates listing data.
     *
     * @property request payload of the request
     */
    data class GenerateListingData(private val request: GenerateListingDataRequest) : SellingEndpoint() {

        override val httpMethod: x_2 = x_2.c

        override val endpoint: String = "generate"

        /**
         * The request is sent as a JSON body.
         */
        override val requestConfigurations: Array<RequestHeader> = arrayOf(JsonBody(request))
    }
}
