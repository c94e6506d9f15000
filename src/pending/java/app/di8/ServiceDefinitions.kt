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

/**
 * The selector picks the definition. Only 0 to 5 are matched, and anything else builds a
 * DefaultFilterMapper.
 */
class ServiceDefinitions(@JvmField val selector: Int) : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, Any?> {
    override fun invoke(scope: org.koin.core.scope.Scope, definitionParameters: org.koin.core.parameter.ParametersHolder): Any? =
        when (selector) {
            0 -> {
                val args = definitionParameters.a<FiltersInternalArgs>(0, FiltersInternalArgs::class)
                FiltersViewModel(
                    scope.b<kotlinx.coroutines.CoroutineDispatcher>(null, org.koin.core.qualifier.named("main"), kotlinx.coroutines.CoroutineDispatcher::class),
                    scope.b<SearchRepository>(null, null, SearchRepository::class),
                    scope.b<FilterAnalytics>(null, null, FilterAnalytics::class),
                    scope.b<FilterMapper>(null, null, FilterMapper::class),
                    args,
                )
            }
            // FeeService is not constructed here; it comes from ServiceLocator.resolve.
            1 -> scope.b<ServiceLocator>(null, null, ServiceLocator::class).resolve(FeeService::class)
            2 -> {
                // A missing String parameter fails here with a message naming the type, so
                // ProductDetailInteractorImpl never receives a null id. The id is its first
                // argument.
                val productId = definitionParameters.c<String>(String::class)
                    ?: throw org.koin.core.error.DefinitionParameterException("No value found for type '" + org.koin.mp.KoinPlatformTools.getClassName(String::class) + "'")
                ProductDetailInteractorImpl(
                    productId,
                    scope.b<ProductStore>(null, null, ProductStore::class),
                    scope.b<ProductService>(null, null, ProductService::class),
                    scope.b<NetworkDataSource>(null, null, NetworkDataSource::class),
                    scope.b<TranslationService>(null, null, TranslationService::class),
                    scope.b<TranslationStore>(null, null, TranslationStore::class),
                    scope.b<UserInfoProvider>(null, null, UserInfoProvider::class),
                )
            }
            3 -> {
                // Definition parameter 0 must be an AddressField.
                val addressField = definitionParameters.a<AddressField>(0, AddressField::class)
                AutoCompleteViewModel(
                    scope.b<kotlinx.coroutines.CoroutineDispatcher>(null, org.koin.core.qualifier.named("io"), kotlinx.coroutines.CoroutineDispatcher::class),
                    addressField,
                    scope.b<AutoCompleteSource>(null, null, ShippingAddressInteractor::class),
                )
            }
            4 -> BidRepositoryImpl(
                scope.b<BidService>(null, null, BidService::class),
                scope.b<UserSession>(null, null, UserSession::class),
                scope.b<ApiErrorWrapper>(null, null, ApiErrorWrapper::class),
                scope.b<BidMapper>(null, null, BidMapper::class),
                scope.b<FeatureFlags>(null, null, FeatureFlags::class),
            )
            5 -> {
                // Loads the dispatcher holder before the main dispatcher is read
                Dispatchers.Default
                // This value, not the one read above it, is the definition's result.
                od0.s_2.a
            }
            else -> DefaultFilterMapper()
        }
}
