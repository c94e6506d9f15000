/*
 * Ktor client plugin that appends two headers built from a Koin-provided UserInfoProvider to each
 * request.
 */
package interceptors

import app.di7.KoinHolder
import app.user.info.UserInfoProvider
import io.ktor.client.HttpClient
import io.ktor.client.plugins.HttpClientPlugin
import io.ktor.client.request.HttpRequestPipeline
import io.ktor.util.AttributeKey
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class HeadersInterceptor {
    companion object Plugin: HttpClientPlugin<HeadersInterceptor, HeadersInterceptor>, KoinComponent {
        override val key: AttributeKey<HeadersInterceptor> = AttributeKey("HeadersInterceptor")

        /**
         * Resolved once on the first request through getKoin and shared across every client
         * installing this plugin.
         */
        private val headersProvider by lazy {
            get<UserInfoProvider>()
        }

        override fun prepare(block: HeadersInterceptor.() -> Unit): HeadersInterceptor {
            return HeadersInterceptor().apply(block)
        }

        override fun install(plugin: HeadersInterceptor, scope: HttpClient) {
            // Before runs ahead of State in Ktor's request pipeline, so these headers already
            // exist when any State-phase interceptor on the same client runs.
            scope.requestPipeline.intercept(HttpRequestPipeline.Before) {
                val req = context
                // append adds to, rather than replaces, any value already set for the header.
                req.headers.append("User-Agent", headersProvider.getUserId())
                req.headers.append("Accept-Language", headersProvider.getUserName())
                proceed()
            }
        }

        override fun getKoin(): Koin = KoinHolder.koinApp.koin
    }
}
