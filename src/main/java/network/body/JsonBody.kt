/*
 * Puts one object into a request as its body and sets a JSON content type, treating ready-made
 * content differently from plain objects.
 */
package network.body

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.utils.EmptyContent
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.content.OutgoingContent
import io.ktor.util.InternalAPI
import io.ktor.util.reflect.typeInfo
import network.request.RequestHeader

/**
 * Sets json body and `Content-Type` header to `application/json`
 */
data class Json(val serializable: Any) : RequestHeader {

    @OptIn(InternalAPI::class)
    override fun applyTo(requestBuilder: HttpRequestBuilder) {
        requestBuilder.headers.set(HttpHeaders.ContentType, ContentType.Application.Json.toString())

        when (val body = serializable) {
            null -> {
                requestBuilder.body = EmptyContent
                requestBuilder.bodyType = typeInfo<Any>()
            }
            is OutgoingContent -> {
                requestBuilder.body = body
                requestBuilder.bodyType = null
            }
            else -> {
                requestBuilder.body = serializable
                requestBuilder.bodyType = typeInfo<Any>()
            }
        }

    }
}
