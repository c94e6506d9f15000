/*
 * Ktor client plugin that signs each outgoing request in the State phase with a Koin-provided
 * RequestSigner and copies every header of the signed result onto the request being sent.
 */
package interceptors

import app.di7.KoinHolder
import io.ktor.client.HttpClient
import io.ktor.client.plugins.HttpClientPlugin
import io.ktor.client.request.HttpRequestPipeline
import io.ktor.util.AttributeKey
import kotlinx.datetime.Clock
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class FmaRequestSigner {
    companion object Plugin : HttpClientPlugin<FmaRequestSigner, FmaRequestSigner>, KoinComponent {
        override val key: AttributeKey<FmaRequestSigner> = AttributeKey("FmaRequestSigner")

        /**
         * Resolved lazily from the Koin instance returned by getKoin on the first request, then
         * shared by all clients using this plugin.
         */
        private val signer: network.aws.RequestSigner by lazy {
            get()
        }

        override fun prepare(block: FmaRequestSigner.() -> Unit): FmaRequestSigner {
            return FmaRequestSigner().apply(block)
        }

        override fun install(plugin: FmaRequestSigner, scope: HttpClient) {
            scope.requestPipeline.intercept(HttpRequestPipeline.State) {
                val builder = context

                // Read per request, so each signature uses the current instant.
                val timestamp = Clock.System.now()

                val signed = signer.getSignedRequest(builder, timestamp)

                // Copy the signature headers of the signed request onto the outgoing one
                signed.headers.entries().forEach { (name, values) ->
                    builder.headers.set(name, values.firstOrNull() ?: "")
                }
                proceed()
            }
        }

        override fun getKoin(): Koin = KoinHolder.koinApp.koin
    }
}
