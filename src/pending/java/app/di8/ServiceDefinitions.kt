/*
 * Supplies Koin definitions for filter, product, address autocomplete and bid objects, and the
 * selector set at construction decides what each invoke call returns. Most branches fill
 * constructors from scope lookups, and some also read caller parameters. Two branches return
 * objects not built here: the fee service from the ServiceLocator, and the main dispatcher
 * straight from kotlinx.coroutines. Selector 6 or any other unlisted value gives a new
 * DefaultFilterMapper.
 */
package app.di8

import address2.AddressField
import app.apierror.ApiErrorWrapper
import app.di.ServiceLocator
import app.featureflags.FeatureFlags
import app.filter.DefaultFilterMapper
import app.promo.FilterMapper
import app.tracking.events.FilterAnalytics
import app.user.UserSession
import app.user.info.UserInfoProvider
import autocomplete.AutoCompleteViewModel
import autocompletesource.AutoCompleteSource
import bid.BidMapper
import bid.BidRepositoryImpl
import bid.BidService
import checkout.shipping2.ShippingAddressInteractor
import ch.ricardo.ui.filters.FiltersInternalArgs
import ch.ricardo.ui.filters.FiltersViewModel
import fee.data.FeeService
import network.translation.TranslationService
import data.product.ProductService
import productStore.ProductStore
import productdetail.ProductDetailInteractorImpl
import remotedatasource.NetworkDataSource
import search.SearchRepository
import translation.TranslationStore
import kotlinx.coroutines.Dispatchers

class ServiceDefinitions(@JvmField val selector: Int) : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, Any?> {
    override fun invoke(scope: org.koin.core.scope.Scope, definitionParameters: org.koin.core.parameter.ParametersHolder): Any? =
        when (selector) {
            0 -> {
                // The filter args are taken from parameter position 0 and passed last;
                // FilterMapper here is the app.promo type.
                val args = definitionParameters.a<FiltersInternalArgs>(0, FiltersInternalArgs::class)
                FiltersViewModel(
                    scope.get<kotlinx.coroutines.CoroutineDispatcher>(kotlinx.coroutines.CoroutineDispatcher::class, org.koin.core.qualifier.named("main")),
                    scope.get<SearchRepository>(SearchRepository::class),
                    scope.get<FilterAnalytics>(FilterAnalytics::class),
                    scope.get<FilterMapper>(FilterMapper::class),
                    args,
                )
            }
            1 -> scope.get<ServiceLocator>(ServiceLocator::class).resolve(FeeService::class)
            2 -> {
                // The product id is required: when no String is found, the definition fails with
                // DefinitionParameterException naming the String type.
                val productId = definitionParameters.c<String>(String::class)
                    ?: throw org.koin.core.error.DefinitionParameterException("No value found for type '" + org.koin.mp.KoinPlatformTools.getClassName(String::class) + "'")
                // productId leads the constructor, ahead of the six scope lookups.
                ProductDetailInteractorImpl(
                    productId,
                    scope.get<ProductStore>(ProductStore::class),
                    scope.get<ProductService>(ProductService::class),
                    scope.get<NetworkDataSource>(NetworkDataSource::class),
                    scope.get<TranslationService>(TranslationService::class),
                    scope.get<TranslationStore>(TranslationStore::class),
                    scope.get<UserInfoProvider>(UserInfoProvider::class),
                )
            }
            3 -> {
                val addressField = definitionParameters.a<AddressField>(0, AddressField::class)
                // The source is looked up under the ShippingAddressInteractor key but used as an
                // AutoCompleteSource, so the object bound to that key must implement both.
                AutoCompleteViewModel(
                    scope.get<kotlinx.coroutines.CoroutineDispatcher>(kotlinx.coroutines.CoroutineDispatcher::class, org.koin.core.qualifier.named("io")),
                    addressField,
                    scope.get<AutoCompleteSource>(ShippingAddressInteractor::class),
                )
            }
            // Every collaborator comes from the scope; a missing one fails resolution of the whole
            // repository.
            4 -> BidRepositoryImpl(
                scope.get<BidService>(BidService::class),
                scope.get<UserSession>(UserSession::class),
                scope.get<ApiErrorWrapper>(ApiErrorWrapper::class),
                scope.get<BidMapper>(BidMapper::class),
                scope.get<FeatureFlags>(FeatureFlags::class),
            )
            5 -> {
                // Loads the dispatcher holder before the main dispatcher is read
                Dispatchers.Default
                // Main is returned as is, not wrapped or resolved through Koin.
                kotlinx.coroutines.Dispatchers.Main
            }
            else -> DefaultFilterMapper()
        }
}
