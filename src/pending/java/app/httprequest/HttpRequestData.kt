/*
 * An immutable request snapshot holding URL, method, headers, outgoing body, job and attributes.
 * The capability set is read from the attributes once, at construction, so capabilities added to
 * the attributes later do not show up in it.
 */
package app.httprequest

import io.ktor.client.engine.ENGINE_CAPABILITIES_KEY
import io.ktor.client.engine.HttpClientEngineCapability
import io.ktor.client.plugins.HttpTimeout
import io.ktor.http.Headers
import io.ktor.http.HttpMethod
import io.ktor.http.Url
import app.http.content.OutgoingContent
import io.ktor.util.Attributes
import kotlinx.coroutines.Job

class HttpRequestData(
    val url: Url,
    val method: HttpMethod,
    val headers: Headers,
    val body: OutgoingContent,
    val executionContext: Job,
    val attributes: Attributes
) {
    val capabilities: Set<HttpClientEngineCapability<*>> =
        attributes.getOrNull(ENGINE_CAPABILITIES_KEY)?.keys ?: emptySet()

    // configuration registered for the HttpTimeout engine capability, if any
    fun retrieve(): Any? {
        // The HttpTimeout companion serves as the key; the result is null when there is no
        // capabilities map or no entry for it.
        val key = HttpTimeout
        return attributes.getOrNull(ENGINE_CAPABILITIES_KEY)?.get(key)
    }

    /**
     * The string form shows only the URL and the method.
     */
    override fun toString(): String = "HttpRequestData(url=$url, method=$method)"
}
