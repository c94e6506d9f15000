/*
 * Builds one shared ApiService on first use. JSON is handled by a Moshi instance with custom
 * adapters, and HTTP goes through an OkHttp client with three interceptors, 20-second timeouts and
 * a disk cache. The three lazy values form a chain: reading apiService builds retrofit, which
 * builds moshi and reads the injected context for the cache directory. Koin must therefore be
 * started before apiService is first read.
 */
package ch.ricardo.data.api.util

import android.content.Context
import api.ApiService
import ch.ricardo.data.api.interceptors.HeadersInterceptor
import ch.ricardo.data.api.interceptors.ResponseInterceptor
import ch.ricardo.data.api.interceptors.SigningInterceptor
import ch.ricardo.data.api.util.adapters.BigDecimalAdapter
import ch.ricardo.data.api.util.adapters.PriceOfferDecisionAdapter
import ch.ricardo.data.api.util.adapters.RejectionReasonAdapter
import ch.ricardo.data.api.util.adapters.SafeListAdapterFactory
import com.qxl.Client.BuildConfig
import com.squareup.moshi.Moshi
import moneyadapter.MoneyAdapterFactory
import okhttp3.Cache
import okhttp3.OkHttpClient
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.util.concurrent.TimeUnit

object RetrofitManager : KoinComponent {

    /**
     * Resolved from Koin only when first read, which happens inside the retrofit builder to get
     * cacheDir.
     */
    private val context: Context by inject()

    /**
     * Moshi asks added adapters in the order they were added, before its built-in ones, so these
     * take precedence for the types they claim.
     */
    private val moshi: Moshi by lazy {
        Moshi.Builder()
            .add(BigDecimalAdapter())
            .add(SafeListAdapterFactory())
            .add(PriceOfferDecisionAdapter())
            .add(RejectionReasonAdapter())
            .add(MoneyAdapterFactory())
            .build()
    }

    private val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(BuildConfig.API_ENDPOINT)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .client(
                OkHttpClient.Builder()
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .addInterceptor(ResponseInterceptor)
                    .addInterceptor(HeadersInterceptor)
                    .addInterceptor(SigningInterceptor)
                    .cache(
                        // 5 MiB disk cache
                        Cache(
                            context.cacheDir,
                            5242880L
                        )
                    )
                    .build()
            )
            .build()
    }

    val apiService: ApiService by lazy {
        retrofit.create(ApiService::class.java)
    }
}
