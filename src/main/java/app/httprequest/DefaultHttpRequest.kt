/*
 * A read-only request view that copies headers, method, URL and attributes from the request data
 * at construction and takes its coroutine context from the owning call.
 */
package app.httprequest

import io.ktor.client.call.HttpClientCall
import io.ktor.client.request.HttpRequestData
import io.ktor.http.Headers
import io.ktor.http.HttpMethod
import io.ktor.http.Url
import io.ktor.util.Attributes
import kotlin.coroutines.CoroutineContext

class DefaultHttpRequest(
    val call: HttpClientCall,
    data: HttpRequestData
) : HttpRequest {
    override val headers: Headers = data.headers
    override val method: HttpMethod = data.method
    override val url: Url = data.url
    override val attributes: Attributes = data.attributes

    /**
     * This is read from the call on each access, not stored as a snapshot.
     */
    override val coroutineContext: CoroutineContext
        get() = call.coroutineContext
}
