/*
 * Holds a mutable request under construction: URL builder, method, headers, body, job and
 * attributes. The body's type lives inside the attributes rather than in its own field. The init
 * block starts it as a GET with empty content and a fresh supervisor job, and takeFrom overwrites
 * its state from another builder.
 */
package app.httprequest

import content.observe.EmptyContent
import io.ktor.http.HeadersBuilder
import io.ktor.http.HttpMessageBuilder
import io.ktor.http.HttpMethod
import io.ktor.http.URLBuilder
import io.ktor.http.takeFrom
import io.ktor.util.AttributeKey
import io.ktor.util.Attributes
import io.ktor.util.appendAll
import app.typeinfo.TypeInfo
import kotlinx.coroutines.Job

class HttpRequestBuilder : HttpMessageBuilder {
    val urlBuilder: URLBuilder
    var method: HttpMethod
    override val headers: HeadersBuilder
    var body: Any
    /**
     * takeFrom leaves this job as it is.
     */
    var executionContext: Job
    val attributes: Attributes

    init {
        this.urlBuilder = URLBuilder()
        this.method = HttpMethod.Get
        this.headers = HeadersBuilder()
        this.body = EmptyContent
        this.executionContext = kotlinx.coroutines.SupervisorJob()
        this.attributes = Attributes(concurrent = true)
    }

    /**
     * This is backed by the attributes; setting null removes the key, so getOrNull returns null
     * again.
     */
    var bodyType: TypeInfo?
        get() = attributes.getOrNull(BodyTypeKeys.BodyTypeKey)
        set(value) {
            if (value != null) attributes.put(BodyTypeKeys.BodyTypeKey, value)
            else attributes.remove(BodyTypeKeys.BodyTypeKey)
        }

    fun takeFrom(builder: HttpRequestBuilder) {
        this.method = builder.method
        this.body = builder.body
        bodyType = builder.bodyType
        urlBuilder.takeFrom(builder.urlBuilder)
        // assigns the copied segments through the setter once more
        urlBuilder.encodedPathSegments = urlBuilder.encodedPathSegments
        // Headers are appended, not replaced, so headers already set here stay next to the copied
        // ones.
        headers.appendAll(builder.headers)
        // Every attribute key is copied, including the body type key already set above, and any
        // existing value for a key is overwritten.
        builder.attributes.allKeys.forEach {
            @Suppress("UNCHECKED_CAST")
            val key = it as AttributeKey<Any>
            attributes.put(key, builder.attributes[key])
        }
    }

}
