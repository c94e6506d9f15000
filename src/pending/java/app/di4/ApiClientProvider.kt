package app.di4

import android.content.Context
import app.di.ServiceLocator
import boost2.MoshiBuilderProvider
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import pricebreakdown.ActionLambda
import retrofit2.Retrofit
import kotlin.reflect.KClass

class ApiClientProvider(
    val clientBuilder: OkHttpClient.Builder,
    val context: Context
) : ServiceLocator {
    /**
     * Built on first use, not at construction; lazy's default mode synchronizes initialization.
     */
    private val client: Moshi by lazy(MoshiBuilderProvider(this, 2)::invoke)
    private val retrofit: Retrofit by lazy(ActionLambda(this, 1)::invoke)

    override fun getScope(): Moshi = client

    /**
     * Each call asks Retrofit for a new service proxy.
     */
    override fun <T : Any> resolve(service: KClass<T>): T = retrofit.create(service.java)
}
