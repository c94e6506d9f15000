/*
 * Supplies Koin definitions for feature objects, and the selector given at construction decides
 * which one an invoke call creates. Most branches fill constructors from scope lookups; the
 * location filter and listing view models also take caller parameters. Selector 5 or any other
 * unlisted value builds the recommendations interactor.
 */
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

class FeatureDefinitions(@JvmField val selector: Int) : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, Any?> {
    override fun invoke(scope: org.koin.core.scope.Scope, definitionParameters: org.koin.core.parameter.ParametersHolder): Any? =
        when (selector) {
            // Takes nothing from the scope or the parameters.
            0 -> IntentDeeplinkResolver()
            1 -> {
                // The caller must pass LocationFilterArgs as the first parameter; it is handed to
                // the view model after the injected dependencies.
                val args = definitionParameters.elementAt<LocationFilterArgs>(0, LocationFilterArgs::class)
                LocationFilterViewModel(
                    scope.get<kotlinx.coroutines.CoroutineDispatcher>(kotlinx.coroutines.CoroutineDispatcher::class, org.koin.core.qualifier.named("main")),
                    scope.get<LocationRepository>(LocationRepository::class),
                    scope.get<SearchRepository>(SearchRepository::class),
                    scope.get<FilterAnalytics>(FilterAnalytics::class),
                    args,
                )
            }
            // Here the main dispatcher comes second, after the repository, not first as in the
            // filter view models. GeneratedSelling is optional: getOrNull yields null when the
            // caller passed none, and the view model receives that null.
            2 -> LanbeRelViewModel(
                scope.get<ListingRepository>(ListingRepository::class),
                scope.get<kotlinx.coroutines.CoroutineDispatcher>(kotlinx.coroutines.CoroutineDispatcher::class, org.koin.core.qualifier.named("main")),
                definitionParameters.getOrNull<GeneratedSelling>(GeneratedSelling::class),
            )
            // Uses the dispatcher named io, not main like the filter view models, and takes no
            // caller parameters.
            3 -> ChangeAddressViewModel(
                scope.get<kotlinx.coroutines.CoroutineDispatcher>(kotlinx.coroutines.CoroutineDispatcher::class, org.koin.core.qualifier.named("io")),
                scope.get<AddressCheckoutAnalytics>(AddressCheckoutAnalytics::class),
                scope.get<ShippingAddressInteractor>(ShippingAddressInteractor::class),
                scope.get<AddressValidator>(AddressValidator::class),
            )
            // All three collaborators come from the scope, so each must be registered or
            // resolution of the repository fails here.
            4 -> CreditCardConfigurationRepositoryImpl(
                scope.get<ResultWrapper>(ResultWrapper::class),
                scope.get<CreditCardConfigurationCache>(CreditCardConfigurationCache::class),
                scope.get<CreditCardConfigurationRemoteDataSource>(CreditCardConfigurationRemoteDataSource::class),
            )
            else -> RecommendationsInteractorImpl(
                scope.get<RecommendationsRepository>(RecommendationsRepository::class),
                scope.get<ImageSearchSource>(ImageSearchSource::class),
                scope.get<FilterMapper>(FilterMapper::class),
            )
        }
}
