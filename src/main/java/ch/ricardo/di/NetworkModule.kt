package ch.ricardo.di

import api.ApiService
import app.apierror.ApiErrorWrapper
import app.device.DeviceInfoProvider
import app.preferences.PreferencesStore
import app.preferences.SharedPreferencesStore
import app.user.info.TokenProvider
import app.user.info.UserInfoProvider
import ch.ricardo.data.api.util.RetrofitManager
import ch.ricardo.data.preferences.SharedPreferencesManager
import ch.ricardo.data.user.UserSessionManagerImpl
import config.ClientConfig
import app.apierror.ApiErrorWrapperImpl
import app.di.ServiceLocator
import app.di4.ApiClientProvider
import app.di7.KoinHolder
import app.error.BidErrorMapper
import app.error.ErrorMapper
import app.error.LogisticsInvalidAddressErrorMapper
import app.error.OrderAlreadyPaidErrorMapper
import app.pricing.PricingUseCase
import app.pricing.PricingUseCaseImpl
import app.product.cache.LocalProductCache
import app.product.cache.ProductCache
import com.qxl.Client.BuildConfig
import com.squareup.moshi.Moshi
import data.product.ProductRepository
import data.product.ProductRepositoryImpl
import data.product.ProductService
import interceptors.AuthInterceptor
import interceptors.FmaRequestSigner
import interceptors.HeadersInterceptor
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logging
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json
import mfa.api.MfaApiService
import network.aws.FmaAwsRequestSigner
import network.aws.NetworkConfig
import network.aws.RequestSigner
import network.aws.SignatureKeys
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import org.koin.core.context.GlobalContext
import org.koin.dsl.binds
import org.koin.core.qualifier.named
import org.koin.dsl.module
import preferences.PreferencesManager
import pricing2.PricingService
import pricing2.PricingServiceImpl
import recentlyviewed.RecentlyViewedService
import serviceprovider.BaseServiceProvider
import serviceprovider.FmaLoggerImpl
import serviceprovider.HttpServiceProvider
import serviceprovider.NetworkClient
import session.UserSessionManager

/**
 * The backend's address and the keys its requests are signed with; every client points at BuildConfig.API_ENDPOINT.
 */
private fun networkConfig() = NetworkConfig(
    baseUrl = BuildConfig.API_ENDPOINT,
    signatureKeys = SignatureKeys(accessKey = "FMA_ACCESS_KEY", secretFMAKey = "FMA_SECRET_KEY"),
)

/**
 * The Ktor side's own Koin (KoinHolder.koinApp), which its request specs, plugins and services resolve from: the
 * config, the signer and the one HttpClient with its plugins, and the services built on it.
 */
internal val serviceProviderModule = module {
    single { networkConfig() }
    single<RequestSigner> { FmaAwsRequestSigner(get()) }
    single<UserInfoProvider> { GlobalContext.get().get() }
    single<TokenProvider> { GlobalContext.get().get() }
    single<NetworkClient> {
        HttpServiceProvider<BaseServiceProvider>(
            HttpClient(OkHttp) {
                install(ContentNegotiation) { json(Json { ignoreUnknownKeys = true }) }
                install(HeadersInterceptor)
                install(AuthInterceptor)
                install(FmaRequestSigner)
                install(Logging) {
                    logger = FmaLoggerImpl()
                    level = LogLevel.ALL
                }
            },
        )
    }
    single<PricingService> { PricingServiceImpl(get()) }
}

/**
 * The app's network clients, each built once, and what their interceptors read (preferences, device, the session): the Retrofit client of the listing services (ApiClientProvider, with
 * its interceptors), the main API of the ch.ricardo.data repositories (RetrofitManager), the Ktor client (the Ktor side's Koin, KoinHolder.koinApp, gets its modules when Koin
 * starts, so that each start builds its clients against the setting of that start), the error wrapping of API calls,
 * and the product data that the article page reads through them.
 */
val networkModule = module {
    single { networkConfig() }
    single<PreferencesManager> { SharedPreferencesManager(androidContext()) }
    single<PreferencesStore> { SharedPreferencesStore(androidApplication()) }
    single { DeviceInfoProvider(androidApplication(), get(), get()) } binds arrayOf(ClientConfig::class, UserInfoProvider::class)
    single<UserSessionManager> { UserSessionManagerImpl(get(), get(), get(), get(), get()) }
    single<ApiService> { RetrofitManager.apiService }
    single<ServiceLocator> { ApiClientProvider(OkHttpClient.Builder(), androidContext()) }
    single<Moshi> { get<ServiceLocator>().getScope() }
    single<ApiErrorWrapper> { ApiErrorWrapperImpl(get()) }
    single<ErrorMapper>(named("bid_error_handler")) { BidErrorMapper() }
    single<ErrorMapper>(named("address_error_handler")) { LogisticsInvalidAddressErrorMapper() }
    single<ErrorMapper>(named("payment_error_handler")) { OrderAlreadyPaidErrorMapper() }
    single<PricingService> { get<KoinApplication>().koin.get() }
    single<PricingUseCase> { PricingUseCaseImpl(get()) }
    single<ProductService> { get<ServiceLocator>().resolve(ProductService::class) }
    single<MfaApiService> { get<ServiceLocator>().resolve(MfaApiService::class) }
    single<RecentlyViewedService> { get<ServiceLocator>().resolve(RecentlyViewedService::class) }
    single<ProductCache> { LocalProductCache() }
    single<ProductRepository> { ProductRepositoryImpl(get(), get(), get(), get()) }
    single(createdAtStart = true) { KoinHolder.koinApp.modules(serviceProviderModule) }
}
