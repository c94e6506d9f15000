/*
 * Describes everything the HTTP provider reads to build a request: the URL parts, the method, the
 * headers and extra request configurations, which are applied in array order.
 */
package serviceprovider

import io.ktor.http.Headers
import io.ktor.http.HttpMethod
import network.request.RequestHeader

public interface ServiceRequestSpec {
    public val baseUrl: String

    public val httpMethod: HttpMethod

    public val endpoint: String

    public val providerName: String

    public val httpEngine: Headers

    public val fullUrl: String

    public val requestConfigurations: Array<out RequestHeader>
}
