/*
 * Base for request specs that are also Koin components: the provider name is fixed from the
 * injected NetworkConfig, headers are always empty, and the full URL joins the base URL and
 * endpoint.
 */
package serviceprovider

import app.di7.KoinHolder
import io.ktor.http.Headers
import network.aws.NetworkConfig
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

@Suppress("UnnecessaryAbstractClass")
public abstract class BaseServiceProvider : ServiceRequestSpec, KoinComponent {
    // Resolved once, when the provider is created
    final override val providerName: String = get<NetworkConfig>().baseUrl

    final override val httpEngine: Headers = Headers.Empty

    /**
     * For example, baseUrl "v1" and endpoint "orders" give "v1/orders".
     */
    final override val fullUrl: String
        get() = "$baseUrl/$endpoint"

    /**
     * The providerName initializer's get() resolves through this Koin instance, so KoinHolder must
     * be started before any subclass is constructed.
     */
    public final override fun getKoin(): Koin = KoinHolder.koinApp.koin
}
