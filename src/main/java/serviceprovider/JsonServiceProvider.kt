/*
 * An HTTP service provider that builds its own Ktor client with content negotiation using the
 * given Json, so request and response bodies are handled as JSON.
 */
package serviceprovider

import io.ktor.client.HttpClient
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json

internal class JsonServiceProvider<T : BaseServiceProvider>(
    json: Json
) : HttpServiceProvider<T>(
    httpClient = HttpClient {
        install(ContentNegotiation) {
            json(json)
        }
    },
)
