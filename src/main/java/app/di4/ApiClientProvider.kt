/*
 * Supplies a lazily built Moshi instance and Retrofit-created API services through the
 * ServiceLocator interface. Moshi is built on first use and feeds the Retrofit converter, so
 * resolving a service also builds Moshi before the HTTP client. The Retrofit block configures the
 * injected OkHttpClient.Builder with 20-second timeouts, four interceptors and a disk cache, then
 * builds the client and Retrofit once.
 */
package app.di4

import android.content.Context
import app.di.ServiceLocator
import app.net.interceptor.AuthInterceptor
import ch.ricardo.data.api.interceptors.HeadersInterceptor as DefaultHeadersInterceptor
import ch.ricardo.data.api.interceptors.ResponseInterceptor as RetryInterceptor
import ch.ricardo.data.api.interceptors.SigningInterceptor
import ch.ricardo.shared.api.util.adapters.BigDecimalAdapter
import ch.ricardo.shared.api.util.adapters.PaymentMethodAdapter
import ch.ricardo.shared.api.util.adapters.PriceOfferDecisionAdapter
import ch.ricardo.shared.api.util.adapters.RedirectActionAdapter
import ch.ricardo.shared.api.util.adapters.RejectionReasonAdapter
import ch.ricardo.shared.data.search.AttributeFilter
import com.qxl.Client.BuildConfig
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import moneyadapter.ListAdapterFactory
import moneyadapter.MoneyAdapterFactory
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass

class ApiClientProvider(
    val clientBuilder: OkHttpClient.Builder,
    val context: Context
) : ServiceLocator {
    private val client: Moshi by lazy {
        val builder = Moshi.Builder()
            .add(BigDecimalAdapter())
            .add(MoneyAdapterFactory())

        // Chooses the AttributeFilter subtype from the data_type JSON field; labels are lowercased
        // with Locale.ROOT, so "Single" becomes "single" whatever the device locale, and the JSON
        // must carry those lowercase values.
        builder.add(
            PolymorphicJsonAdapterFactory.of(
                AttributeFilter::class.java,
                "data_type",
            ).withSubtype(
                AttributeFilter.Single::class.java,
                "Single".lowercase(Locale.ROOT),
            ).withSubtype(
                AttributeFilter.Multi::class.java,
                "Multi".lowercase(Locale.ROOT),
            ).withSubtype(
                AttributeFilter.Range::class.java,
                "Range".lowercase(Locale.ROOT),
            ),
        )
        builder
            .add(ListAdapterFactory())
            .add(PriceOfferDecisionAdapter())
            .add(RejectionReasonAdapter())
            .add(RedirectActionAdapter())
            .add(PaymentMethodAdapter())
            .build()
    }
    private val retrofit: Retrofit by lazy {
        // Builds the API client with a 5 MiB response cache
        val retrofitBuilder = Retrofit.Builder()
        retrofitBuilder.baseUrl(BuildConfig.API_ENDPOINT)
        retrofitBuilder.addConverterFactory(MoshiConverterFactory.create(client))
        // These calls mutate the injected builder itself, since OkHttp builder methods return the
        // same builder, and the lazy block guarantees they run only once.
        clientBuilder.connectTimeout(20L, TimeUnit.SECONDS)
        clientBuilder.readTimeout(20L, TimeUnit.SECONDS)
        clientBuilder.writeTimeout(20L, TimeUnit.SECONDS)
        // OkHttp application interceptors run in the order added, so RetryInterceptor sits
        // outermost and SigningInterceptor runs last before the network, after the header and auth
        // interceptors.
        clientBuilder.addInterceptor(RetryInterceptor)
        clientBuilder.addInterceptor(DefaultHeadersInterceptor)
        clientBuilder.addInterceptor(AuthInterceptor)
        clientBuilder.addInterceptor(SigningInterceptor)
        // 5242880 is 5 × 1024 × 1024 bytes, kept under the app cache directory.
        clientBuilder.cache(Cache(context.cacheDir, 5242880L))
        retrofitBuilder.client(clientBuilder.build())
        retrofitBuilder.build()
    }

    /**
     * Returns the Moshi instance; calling it builds Moshi but not the HTTP client.
     */
    override fun getScope(): Moshi = client

    /**
     * Each call creates a new Retrofit proxy for the interface; the first call also builds Moshi
     * and the OkHttp client.
     */
    override fun <T : Any> resolve(service: KClass<T>): T = retrofit.create(service.java)
}
