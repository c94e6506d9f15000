/*
 * Runs one of three actions on an untyped target, chosen by caseIndex. Case 0 sets a
 * MutableState<Boolean> to false. Case 1 builds a Retrofit instance from an ApiClientProvider. Any
 * other index feeds a ProductTypeViewModel's current state through a StateReducer. A target of the
 * wrong type for its index throws ClassCastException at the cast. Only case 1 returns something
 * other than Unit.
 */
package pricebreakdown

import androidx.compose.runtime.MutableState
import app.di4.ApiClientProvider
import com.qxl.Client.BuildConfig
import app.net.interceptor.AuthInterceptor
import ch.ricardo.data.api.interceptors.HeadersInterceptor as DefaultHeadersInterceptor
import ch.ricardo.data.api.interceptors.ResponseInterceptor as RetryInterceptor
import ch.ricardo.data.api.interceptors.SigningInterceptor
import okhttp3.Cache
import productType.ProductTypeViewModel
import reducers.StateReducer
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.util.concurrent.TimeUnit

class ActionLambda(private val target: Any?, private val caseIndex: Int) : () -> Any {
    override fun invoke(): Any {
        when (caseIndex) {
            0 -> {
                (target as MutableState<Boolean>).value = false
                return Unit
            }
            1 -> {
                // Builds the API client with a 5 MiB response cache
                val provider = target as ApiClientProvider
                val retrofitBuilder = Retrofit.Builder()
                retrofitBuilder.baseUrl(BuildConfig.API_ENDPOINT)
                retrofitBuilder.addConverterFactory(MoshiConverterFactory.create(provider.getScope()))
                val clientBuilder = provider.clientBuilder
                clientBuilder.connectTimeout(20L, TimeUnit.SECONDS)
                clientBuilder.readTimeout(20L, TimeUnit.SECONDS)
                clientBuilder.writeTimeout(20L, TimeUnit.SECONDS)
                // OkHttp runs these interceptors in the order they are added, so signing runs
                // last, on the request as changed by the retry, header and auth interceptors.
                clientBuilder.addInterceptor(RetryInterceptor)
                clientBuilder.addInterceptor(DefaultHeadersInterceptor)
                clientBuilder.addInterceptor(AuthInterceptor)
                clientBuilder.addInterceptor(SigningInterceptor)
                clientBuilder.cache(Cache(provider.context.cacheDir, 5242880L))
                val extendedClient = clientBuilder.build()
                retrofitBuilder.client(extendedClient)
                return retrofitBuilder.build()
            }
            else -> {
                val viewModel = target as ProductTypeViewModel
                viewModel.updateState(viewModel.state, StateReducer(5))
                return Unit
            }
        }
    }
}
