/*
 * Describes the single scanning call as a sealed endpoint: every subclass shares the "scanning"
 * base URL, and GenerateSellingByImages posts to "generate" with a client id header and a JSON
 * body.
 */
package scanning

import app.pricing2.GenerateSellingByImagesRequest
import io.ktor.http.HttpMethod
import network.request.RequestHeader
import network.body.Headers as HeadersModifier
import network.body.Json as JsonBody
import serviceprovider.BaseServiceProvider

internal sealed class ScanningEndpoint : BaseServiceProvider() {
    final override val baseUrl: String = "scanning"

    data class GenerateSellingByImages(
        val clientUniqueId: String,
        val request: GenerateSellingByImagesRequest,
    ) : ScanningEndpoint() {
        override val endpoint: String = "generate"
        override val httpMethod: HttpMethod = HttpMethod.Post
        /**
         * The header and body are built once, when the data class is constructed, from its two
         * properties.
         */
        override val requestConfigurations: Array<RequestHeader> = arrayOf(
            HeadersModifier("R-Client-Unique-Id" to clientUniqueId),
            JsonBody(request)
        )
    }
}
