/*
 * Builds one dependency per instance for a Koin container. The index fixed at construction picks
 * the branch, and each invoke resolves that object's collaborators from the given Scope at call
 * time, so they must already be registered. Index 0 gives a Retrofit instance whose HTTP client
 * and Moshi come from the "mfa-okhttp-client" and "mfa-moshi" qualified registrations. Only index
 * 3 reads params, and every index outside 0 to 8 falls to the selling repository.
 */
package app.di3

import analytics2.AdEventSink
import app.apierror.ApiErrorWrapper
import app.banner.SubmitOfferViewModel
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import app.categories.data.CategoriesRemoteDataSourceImpl
import app.categories.data.CategoriesService
import app.db.schema.DatabaseSchema
import app.di.ServiceLocator
import app.mapping.LegacyShippingOptionMapper
import app.recommendations.RecommendationsServiceImpl
import app.ui.statuslambdas.TranslationPresenterFactoryImpl
import app.user.UserSession
import articles.paging.PagingMediatorFactory
import boost.data.BoostLocalDataSource
import boost.data.BoostRemoteDataSource
import boost.data.BoostRepositoryImpl
import ch.ricardo.ui.product.makeOffer.submitOffer.SubmitOfferArgs
import checkout.shipping.DeliveryPresenterFactory
import com.squareup.moshi.Moshi
import config.ClientConfig
import creditcard.CreditCardConfigurationApi
import kotlinx.serialization.json.Json as JsonCodec
import kotlinx.coroutines.CoroutineDispatcher
import offer.OfferRepository
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import pricebreakdown.PriceBreakdownFactory
import money.MoneyFormatter
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import scanning.ScanningService
import search.filter.Provider
import selling2.SellingRepositoryImpl
import serviceprovider.JsonServiceProvider

class AuthAndDataDefinitions(val index: Int) : Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any? {
        return when (index) {
            0 -> {
                // These are qualified lookups, so an unqualified OkHttpClient or Moshi
                // registration will not satisfy them.
                val okHttpClient = scope.get<OkHttpClient>(named("mfa-okhttp-client"))
                val moshi = scope.get<Moshi>(named("mfa-moshi"))
                Retrofit.Builder()
                    .baseUrl("https://shop-prod.auth.example")
                    .client(okHttpClient)
                    .addConverterFactory(MoshiConverterFactory.create(moshi))
                    .build()
            }
            // The service gets the shared kotlinx.serialization Json instance wrapped in a
            // JsonServiceProvider, the same wiring that NetworkAndFeatureDefinitions uses for the
            // scanning service.
            1 -> RecommendationsServiceImpl(JsonServiceProvider(scope.get<JsonCodec>()))
            // androidContext() throws when the container was started without an Android context,
            // and the driver opens the schema in the file named here.
            2 -> AndroidSqliteDriver(DatabaseSchema, scope.androidContext(), "productionDatabase.db")
            3 -> {
                // The caller must pass a SubmitOfferArgs as the first parameter when requesting
                // this view model, or this lookup fails.
                val submitOfferArgs: SubmitOfferArgs = params.component1()
                SubmitOfferViewModel(
                    scope.get<LegacyShippingOptionMapper>(),
                    scope.get<DeliveryPresenterFactory>(),
                    scope.get<PriceBreakdownFactory>(),
                    scope.get<OfferRepository>(),
                    scope.get<MoneyFormatter>(),
                    scope.get<AdEventSink>(),
                    scope.get<CoroutineDispatcher>(named("main")),
                    submitOfferArgs
                )
            }
            4 -> TranslationPresenterFactoryImpl()
            5 -> BoostRepositoryImpl(scope.get<BoostRemoteDataSource>(), scope.get<BoostLocalDataSource>())
            6 -> PagingMediatorFactory(scope.get<Provider>())
            7 -> CategoriesRemoteDataSourceImpl(
                scope.get<CategoriesService>(),
                scope.get<UserSession>(),
                scope.get<ApiErrorWrapper>()
            )
            // The resolved value is cast, so a locator entry of another type throws
            // ClassCastException here rather than at use.
            8 -> scope.get<ServiceLocator>().resolve(CreditCardConfigurationApi::class) as CreditCardConfigurationApi
            else -> SellingRepositoryImpl(scope.get<ScanningService>(), scope.get<ClientConfig>())
        }
    }
}
