/*
 * Applies a map of string pairs to a request's URL as percent-encoded query parameters and sets
 * the Content-Type header.
 */
package network.body

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.ParametersBuilder
import io.ktor.http.encodeURLParameter
import network.request.RequestHeader

/**
 * Sets the values as url parameters and `Content-Type` header to `application/json`
 */
class FormBody(
    val values: Map<String, String>,
) : RequestHeader {

    override fun applyTo(requestBuilder: HttpRequestBuilder) {
        requestBuilder.headers.set(HttpHeaders.ContentType, ContentType.Application.Json.toString())
        requestBuilder.url {
            val parameters = ParametersBuilder()
            values.forEach { (key, value) ->
                parameters.append(key.encodeURLParameter(), value.encodeURLParameter())
            }
            // Assigning encodedParameters replaces any query parameters already on the URL. Keys
            // and values are encoded above because this builder expects encoded text.
            encodedParameters = parameters
        }
    }
}
