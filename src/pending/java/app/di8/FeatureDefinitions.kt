package app.di8

import app.analytics.checkout.AddressCheckoutAnalytics
import app.checkout2.ChangeAddressViewModel
import app.delivery.address.AddressValidator
import app.error3.ResultWrapper
import app.filter.FilterMapper
import app.filter.ImageSearchSource
import app.filter.RecommendationsInteractorImpl
import app.filter.RecommendationsRepository
import app.listing3.ListingRepository
import app.location.LocationRepository
import app.tracking.events.FilterAnalytics
import checkout.shipping2.ShippingAddressInteractor
import ch.ricardo.shared.data.models.GeneratedSelling
import ch.ricardo.ui.filters.location.LocationFilterArgs
import creditcard.CreditCardConfigurationCache
import creditcard.CreditCardConfigurationRemoteDataSource
import creditcard.CreditCardConfigurationRepositoryImpl
import deeplink2.IntentDeeplinkResolver
import lanberel.LanbeRelViewModel
import locationfilter.LocationFilterViewModel
import search.SearchRepository

/**
 * The selector picks the definition. Any number other than 0 to 4 builds a
 * RecommendationsInteractorImpl, so a mistyped selector yields that type instead of failing.
 */
class FeatureDefinitions(@JvmField val selector: Int) : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, Any?> {
    override fun invoke(scope: org.koin.core.scope.Scope, definitionParameters: org.koin.core.parameter.ParametersHolder): Any? =
        when (selector) {
            0 -> IntentDeeplinkResolver()
            1 -> {
                // Definition parameter 0 must hold LocationFilterArgs. It goes last, after four
                // lookups, and only the first of these is qualified ("main").
                val args = definitionParameters.a<LocationFilterArgs>(0, LocationFilterArgs::class)
                LocationFilterViewModel(
                    scope.b<kotlinx.coroutines.CoroutineDispatcher>(null, org.koin.core.qualifier.named("main"), kotlinx.coroutines.CoroutineDispatcher::class),
                    scope.b<LocationRepository>(null, null, LocationRepository::class),
                    scope.b<SearchRepository>(null, null, SearchRepository::class),
                    scope.b<FilterAnalytics>(null, null, FilterAnalytics::class),
                    args,
                )
            }
            // GeneratedSelling is fetched by type, not by index. Unlike the String in
            // ServiceDefinitions, it is passed on with no null check.
            2 -> LanbeRelViewModel(
                scope.b<ListingRepository>(null, null, ListingRepository::class),
                scope.b<kotlinx.coroutines.CoroutineDispatcher>(null, org.koin.core.qualifier.named("main"), kotlinx.coroutines.CoroutineDispatcher::class),
                definitionParameters.c<GeneratedSelling>(GeneratedSelling::class),
            )
            // Uses the "io"-qualified value, while the filter view models in this file take
            // "main".
            3 -> ChangeAddressViewModel(
                scope.b<kotlinx.coroutines.CoroutineDispatcher>(null, org.koin.core.qualifier.named("io"), kotlinx.coroutines.CoroutineDispatcher::class),
                scope.b<AddressCheckoutAnalytics>(null, null, AddressCheckoutAnalytics::class),
                scope.b<ShippingAddressInteractor>(null, null, ShippingAddressInteractor::class),
                scope.b<AddressValidator>(null, null, AddressValidator::class),
            )
            // All three arguments are resolved by type alone, with no qualifier and no parameters.
            4 -> CreditCardConfigurationRepositoryImpl(
                scope.b<ResultWrapper>(null, null, ResultWrapper::class),
                scope.b<CreditCardConfigurationCache>(null, null, CreditCardConfigurationCache::class),
                scope.b<CreditCardConfigurationRemoteDataSource>(null, null, CreditCardConfigurationRemoteDataSource::class),
            )
            else -> RecommendationsInteractorImpl(
                scope.b<RecommendationsRepository>(null, null, RecommendationsRepository::class),
                scope.b<ImageSearchSource>(null, null, ImageSearchSource::class),
                scope.b<FilterMapper>(null, null, FilterMapper::class),
            )
        }
}
