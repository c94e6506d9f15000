/*
 * Defines a sent request as an HTTP message that is also a coroutine scope, exposing its method,
 * URL and per-request attributes.
 */
package app.httprequest

import io.ktor.http.HttpMessage
import io.ktor.http.HttpMethod
import io.ktor.http.Url
import io.ktor.util.Attributes
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

interface HttpRequest : HttpMessage, CoroutineScope {

    val attributes: Attributes

    override val coroutineContext: CoroutineContext

    val method: HttpMethod

    val url: Url
}
