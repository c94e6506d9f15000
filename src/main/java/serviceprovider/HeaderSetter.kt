/*
 * Callback for header iteration that appends each key and value to the request builder, skipping
 * pairs whose value is null.
 */
package serviceprovider

import io.ktor.client.request.HttpRequestBuilder

internal class HeaderSetter(
    val requestBuilder: HttpRequestBuilder
) : (String, String?) -> Unit {
    override fun invoke(key: String, value: String?) {
        value?.let { requestBuilder.headers.append(key, it) }
    }
}
