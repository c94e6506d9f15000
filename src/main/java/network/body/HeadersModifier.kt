/*
 * Adds a fixed map of header names and values to a request.
 */
package network.body

import io.ktor.client.request.HttpRequestBuilder
import network.request.RequestHeader

/**
 * Add headers to request
 */
data class Headers(
    val headers: Map<String, String>,
) : RequestHeader {
    constructor(vararg headers: Pair<String, String>) : this(mapOf(*headers))

    override fun applyTo(requestBuilder: HttpRequestBuilder) {

        // append keeps existing values, so a header that is already set gains an extra value.
        headers.forEach { (key, value) ->
            requestBuilder.headers.append(key, value)
        }
    }
}
