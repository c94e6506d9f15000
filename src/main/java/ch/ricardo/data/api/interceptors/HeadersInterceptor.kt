/*
 * Adds an Accept-Language header from the stored language and a User-Agent header from the client
 * config to each request passing through, then forwards the rebuilt request down the chain.
 */
package ch.ricardo.data.api.interceptors

import config.ClientConfig
import kotlin.LazyThreadSafetyMode
import okhttp3.Interceptor
import okhttp3.Response
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import preferences.PreferencesManager

object HeadersInterceptor : Interceptor, KoinComponent {

    private val languageProvider by inject<PreferencesManager>(
        mode = LazyThreadSafetyMode.SYNCHRONIZED
    )

    private val userAgentProvider by inject<ClientConfig>(
        mode = LazyThreadSafetyMode.SYNCHRONIZED
    )

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val newRequestBuilder = originalRequest.newBuilder()
        newRequestBuilder.method(
            method = originalRequest.method,
            body = originalRequest.body,
        )
        // addHeader appends rather than replaces, so a request that already carries either header
        // ends up with both values.
        newRequestBuilder.addHeader("Accept-Language", languageProvider.getCurrentLanguage())
        newRequestBuilder.addHeader("User-Agent", userAgentProvider.userAgent)
        val newRequest = newRequestBuilder.build()
        return chain.proceed(newRequest)
    }
}
