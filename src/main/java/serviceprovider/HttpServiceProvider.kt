/*
 * Builds and sends one Ktor request from a request spec by setting the URL, the HTTP method, the
 * spec's headers and then each request configuration. Any failure along the way comes back inside
 * an EvveRix result instead of being thrown.
 */
package serviceprovider

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.statement.HttpResponse
import io.ktor.http.takeFrom
import io.ktor.util.flattenForEach
import evverix.EvveRix
import evverix.runCatching

internal open class HttpServiceProvider<in T : ServiceRequestSpec>(
    private val httpClient: HttpClient,
) {
    public suspend fun performRaw(spec: T): EvveRix<HttpResponse> {
        // Errors while building or sending are returned in the EvveRix instead of being thrown.
        return evverix.runCatching {
            val httpRequestBuilder = HttpRequestBuilder()

            // No separator is added here, so providerName "h" and fullUrl "v1/x" give "hv1/x".
            val urlStringWithoutEncoding = "${spec.providerName}${spec.fullUrl}"

            with(httpRequestBuilder.url) {
                takeFrom(urlStringWithoutEncoding)
            }

            httpRequestBuilder.method = spec.httpMethod

            // Each header name can have several values, and each value is appended as its own
            // header line.
            spec.httpEngine.flattenForEach(HeaderSetter(httpRequestBuilder))

            // Configurations run in array order after the URL, method and headers are set, so they
            // see those values already in place.
            spec.requestConfigurations.forEach { requestConfiguration ->
                requestConfiguration.applyTo(httpRequestBuilder)
            }

            httpClient.request(httpRequestBuilder)
        }
    }
}
