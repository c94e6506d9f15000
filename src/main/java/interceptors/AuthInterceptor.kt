/*
 * Ktor client plugin that adds a bearer Authorization header to each request in the State phase,
 * using a token fetched from a Koin-provided TokenProvider.
 */
package interceptors

import app.di7.KoinHolder
import app.user.info.TokenProvider
import io.ktor.client.HttpClient
import io.ktor.client.plugins.HttpClientPlugin
import io.ktor.client.request.HttpRequestPipeline
import io.ktor.util.AttributeKey
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class AuthInterceptor {

    companion object Plugin : HttpClientPlugin<AuthInterceptor, AuthInterceptor>, KoinComponent {

        override val key: AttributeKey<AuthInterceptor> = AttributeKey("AuthInterceptor")

        /**
         * Resolved on the first request and then shared by every client that installs this plugin,
         * since the companion object is a singleton.
         */
        private val tokenProvider by lazy {
            get<TokenProvider>()
        }

        override fun prepare(block: AuthInterceptor.() -> Unit): AuthInterceptor {
            return AuthInterceptor().apply(block)
        }

        override fun install(plugin: AuthInterceptor, scope: HttpClient) {
            scope.requestPipeline.intercept(HttpRequestPipeline.State) {
                // Fetched per request; when null, no header is added and the request proceeds
                // without authorization.
                val token = tokenProvider.fetchAccessToken()
                val req = context
                token?.let {
                    req.headers.append(
                        "Authorization",
                        "Bearer $token",
                    )
                }
                proceed()
            }
        }

        override fun getKoin(): Koin = KoinHolder.koinApp.koin
    }
}
