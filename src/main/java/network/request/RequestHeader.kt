package network.request

import io.ktor.client.request.HttpRequestBuilder

/**
 * One piece of a request's set-up (headers, body, url parameters), applied to the builder in turn.
 */
interface RequestHeader {
    fun applyTo(requestBuilder: HttpRequestBuilder)
}
