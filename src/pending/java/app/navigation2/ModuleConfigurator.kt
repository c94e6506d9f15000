package app.navigation2

import androidx.navigation.NavArgumentBuilder
import app.auth.AuthRepository
import app.di6.ModuleDefinitions
import app.di8.AccountDefinitionFactory
import app.di8.BidDefinitionFactory
import app.di8.CheckoutDefinitions
import app.di8.CoreDefinitions2
import app.di8.CoreServiceDefinitions
import app.di8.FeatureDefinitions
import app.di8.FeatureDefinitions2
import app.di8.FeatureDefinitions3
import app.di8.MiscDefinitions
import app.di8.MiscDefinitions2
import app.di8.ProductUiDefinitions
import app.di8.ProductViewModelDefinitions
import app.di8.ServiceDefinitions
import app.di8.SupportDefinitions
import app.di8.ViewModelDefinitions
import app.di8.WebDefinitionFactory
import app.error3.AppError.GeneralError.DataStructureError
import app.image.BitmapHandler
import app.incident.IncidentDefinitions
import app.incident.IncidentDefinitions2
import app.notifications2.EmailPreferencesRepository
import app.notifications2.PushNotificationRemoteDatasource
import app.notifications2.PushPreferencesRepository
import app.notifications2.PushTokenLocalDatasource
import bid.BidRepository
import bookmark.BookmarkRepository
import bookmark.BookmarkRepositoryImpl
import catalog.CatalogRepository
import checkout.CheckoutRepository
import creditcard.CreditCardConfigurationRepository
import data.product.LocalValueStore
import data.product.ProductCatalog
import data.product.ProductRepository
import deeplink2.DeeplinkResolver
import device.DeviceRepository
import dsl.DefinitionDsl
import featureflags.FeatureFlags
import help.HelpDataSource
import home.HomeRepository
import location.LocationRepository
import marketing.MarketingRepository
import orders.OrderDetailRepository
import torlazo.TorlaZoDataSource
import torlazo.TorlaZoSource
import routing.RouteOptions
import search.RecentSearchesRepository
import search.SearchRepository
import shared.SharedDefinitions
import kotlin.reflect.KClass

/**
 * The kind fixed at construction selects one branch of invoke. Each branch casts value to its own
 * expected type, so a value of any other type throws ClassCastException. Every kind outside 0 to 3
 * falls to the last branch.
 */
class ModuleConfigurator(val kind: Int) : Function1<Any?, Any> {
    override fun invoke(value: Any?): Any {
        return when (kind) {
            0 -> {
                val scope = value as androidx.compose.animation.AnimatedContentTransitionScope
                // The result of this call is returned as the Any value. This is the only branch
                // here that does not return Unit or an error object.
                androidx.compose.animation.AnimatedContentTransitionScope.a(scope, 0, j1.m_2.d(300, 0, null, 6), 4)
            }
            1 -> {
                val module = value as ii0.a_2

                // Every definition in this branch uses this root qualifier and an empty
                // secondary-type list. Only the registered type and the definition object change
                // from entry to entry.
                val rootQualifier = mi0.b_2.e
                val singletonKind = ei0.d_2.Singleton
                // Extra types are never listed here. They are attached after registration with
                // oi0.a_2.a, as done for BookmarkRepository and LocalValueStore below.
                val emptySecondaryTypes = emptyList<KClass<*>>()

                // Each singleton entry follows the same three steps: build it with gi0.e_2, pass
                // it to module.b, and pass it to module.e only when module.a is true. A new
                // singleton entry should keep that shape.
                val deeplinkFactory = gi0.e_2(
                    ei0.a_2(
                        rootQualifier,
                        DeeplinkResolver::class,
                        null,
                        FeatureDefinitions(0),
                        singletonKind,
                        emptySecondaryTypes
                    ),
                    0
                )
                module.b(deeplinkFactory)
                if (module.a) {
                    module.e(deeplinkFactory)
                }

                val bitmapHandlerFactory = gi0.e_2(
                    ei0.a_2(
                        rootQualifier,
                        BitmapHandler::class,
                        null,
                        ViewModelDefinitions(0),
                        singletonKind,
                        emptySecondaryTypes
                    ),
                    0
                )
                module.b(bitmapHandlerFactory)
                if (module.a) {
                    module.e(bitmapHandlerFactory)
                }

                // invoke must return a non-null Any, so the configuring branches return Unit.
                Unit
            }
            2 -> {

                val module = value as ii0.a_2

                val rootQualifier = mi0.b_2.e
                val singletonKind = ei0.d_2.Singleton
                val emptySecondaryTypes = emptyList<KClass<*>>()

                val searchRepositoryFactory = gi0.e_2(
                    ei0.a_2(
                        rootQualifier,
                        SearchRepository::class,
                        null,
                        IncidentDefinitions2(7),
                        singletonKind,
                        emptySecondaryTypes
                    ),
                    0
                )
                module.b(searchRepositoryFactory)
                if (module.a) {
                    module.e(searchRepositoryFactory)
                }

                val recentSearchesRepositoryFactory = gi0.e_2(
                    ei0.a_2(
                        rootQualifier,
                        RecentSearchesRepository::class,
                        null,
                        ViewModelDefinitions(4),
                        singletonKind,
                        emptySecondaryTypes
                    ),
                    0
                )
                module.b(recentSearchesRepositoryFactory)
                if (module.a) {
                    module.e(recentSearchesRepositoryFactory)
                }

                val bidRepositoryFactory = gi0.e_2(
                    ei0.a_2(
                        rootQualifier,
                        BidRepository::class,
                        null,
                        ServiceDefinitions(4),
                        singletonKind,
                        emptySecondaryTypes
                    ),
                    0
                )
                module.b(bidRepositoryFactory)
                if (module.a) {
                    module.e(bidRepositoryFactory)
                }

                val checkoutRepositoryFactory = gi0.e_2(
                    ei0.a_2(
                        rootQualifier,
                        CheckoutRepository::class,
                        null,
                        ProductUiDefinitions(5),
                        singletonKind,
                        emptySecondaryTypes
                    ),
                    0
                )
                module.b(checkoutRepositoryFactory)
                if (module.a) {
                    module.e(checkoutRepositoryFactory)
                }

                val productRepositoryFactory = gi0.e_2(
                    ei0.a_2(
                        rootQualifier,
                        ProductRepository::class,
                        null,
                        CoreServiceDefinitions(6),
                        singletonKind,
                        emptySecondaryTypes
                    ),
                    0
                )
                module.b(productRepositoryFactory)
                if (module.a) {
                    module.e(productRepositoryFactory)
                }

                // This entry is registered under the implementation class. The BookmarkRepository
                // binding below takes this same factory object rather than building a second
                // definition.
                val bookmarkRepositoryImplFactory = gi0.e_2(
                    ei0.a_2(
                        rootQualifier,
                        BookmarkRepositoryImpl::class,
                        null,
                        SharedDefinitions.BookmarkDefinition(2),
                        singletonKind,
                        emptySecondaryTypes
                    ),
                    0
                )
                module.b(bookmarkRepositoryImplFactory)
                if (module.a) {
                    module.e(bookmarkRepositoryImplFactory)
                }

                // Also bound to the BookmarkRepository type
                oi0.a_2.a(
                    com.taltator.addapptr.internal.a_2.b(module, bookmarkRepositoryImplFactory, "<this>"),
                    BookmarkRepository::class
                )

                val homeRepositoryFactory = gi0.e_2(
                    ei0.a_2(
                        rootQualifier,
                        HomeRepository::class,
                        null,
                        ProductViewModelDefinitions(6),
                        singletonKind,
                        emptySecondaryTypes
                    ),
                    0
                )
                module.b(homeRepositoryFactory)
                if (module.a) {
                    module.e(homeRepositoryFactory)
                }

                // As with the bookmark entry, one factory object ends up serving two types:
                // ProductCatalog here and LocalValueStore through the binding that follows.
                val productCatalogFactory = gi0.e_2(
                    ei0.a_2(
                        rootQualifier,
                        ProductCatalog::class,
                        null,
                        SharedDefinitions.ProductCatalogDefinition(2),
                        singletonKind,
                        emptySecondaryTypes
                    ),
                    0
                )
                module.b(productCatalogFactory)
                if (module.a) {
                    module.e(productCatalogFactory)
                }

                // Also bound to the LocalValueStore type
                oi0.a_2.a(
                    com.taltator.addapptr.internal.a_2.b(module, productCatalogFactory, "<this>"),
                    LocalValueStore::class
                )

                val catalogRepositoryFactory = gi0.e_2(
                    ei0.a_2(
                        rootQualifier,
                        CatalogRepository::class,
                        null,
                        FeatureDefinitions2(6),
                        singletonKind,
                        emptySecondaryTypes
                    ),
                    0
                )
                module.b(catalogRepositoryFactory)
                if (module.a) {
                    module.e(catalogRepositoryFactory)
                }

                // The next two entries are built with gi0.a_2 and ei0.d_2.Factory instead of
                // gi0.e_2 and Singleton. Unlike the singleton entries, neither is ever passed to
                // module.e.
                val torlaZoDefinition = SharedDefinitions.TorlaZoDefinition(2)
                val factoryKind = ei0.d_2.Factory
                // This factory is never passed to module.b directly. It reaches module only
                // through DefinitionDsl.definitionOf, and the result of that call receives the
                // TorlaZoDataSource binding.
                val torlaZoSourceFactory = gi0.a_2(
                    ei0.a_2(
                        rootQualifier,
                        TorlaZoSource::class,
                        null,
                        torlaZoDefinition,
                        factoryKind,
                        emptySecondaryTypes
                    ),
                    0
                )
                // Also bound to the TorlaZoDataSource type
                oi0.a_2.a(
                    DefinitionDsl.definitionOf(module, torlaZoSourceFactory, module, torlaZoSourceFactory, "<this>"),
                    TorlaZoDataSource::class
                )

                val helpDataSourceFactory = gi0.a_2(
                    ei0.a_2(
                        rootQualifier,
                        HelpDataSource::class,
                        null,
                        FeatureDefinitions3(6),
                        factoryKind,
                        emptySecondaryTypes
                    ),
                    0
                )
                // HelpDataSource is passed to module.b unconditionally, with no module.a check,
                // because this is a Factory entry.
                module.b(helpDataSourceFactory)

                val featureFlagsFactory = gi0.e_2(
                    ei0.a_2(
                        rootQualifier,
                        FeatureFlags::class,
                        null,
                        MiscDefinitions(4),
                        singletonKind,
                        emptySecondaryTypes
                    ),
                    0
                )
                module.b(featureFlagsFactory)
                if (module.a) {
                    module.e(featureFlagsFactory)
                }

                val deviceRepositoryFactory = gi0.e_2(
                    ei0.a_2(
                        rootQualifier,
                        DeviceRepository::class,
                        null,
                        IncidentDefinitions(5),
                        singletonKind,
                        emptySecondaryTypes
                    ),
                    0
                )
                module.b(deviceRepositoryFactory)
                if (module.a) {
                    module.e(deviceRepositoryFactory)
                }

                val locationRepositoryFactory = gi0.e_2(
                    ei0.a_2(
                        rootQualifier,
                        LocationRepository::class,
                        null,
                        ModuleDefinitions(5),
                        singletonKind,
                        emptySecondaryTypes
                    ),
                    0
                )
                module.b(locationRepositoryFactory)
                if (module.a) {
                    module.e(locationRepositoryFactory)
                }

                val orderDetailRepositoryFactory = gi0.e_2(
                    ei0.a_2(
                        rootQualifier,
                        OrderDetailRepository::class,
                        null,
                        CoreDefinitions2(4),
                        singletonKind,
                        emptySecondaryTypes
                    ),
                    0
                )
                module.b(orderDetailRepositoryFactory)
                if (module.a) {
                    module.e(orderDetailRepositoryFactory)
                }

                val marketingRepositoryFactory = gi0.e_2(
                    ei0.a_2(
                        rootQualifier,
                        MarketingRepository::class,
                        null,
                        CheckoutDefinitions(3),
                        singletonKind,
                        emptySecondaryTypes
                    ),
                    0
                )
                module.b(marketingRepositoryFactory)
                if (module.a) {
                    module.e(marketingRepositoryFactory)
                }

                val emailPreferencesRepositoryFactory = gi0.e_2(
                    ei0.a_2(
                        rootQualifier,
                        EmailPreferencesRepository::class,
                        null,
                        SupportDefinitions(3),
                        singletonKind,
                        emptySecondaryTypes
                    ),
                    0
                )
                module.b(emailPreferencesRepositoryFactory)
                if (module.a) {
                    module.e(emailPreferencesRepositoryFactory)
                }

                val pushPreferencesRepositoryFactory = gi0.e_2(
                    ei0.a_2(
                        rootQualifier,
                        PushPreferencesRepository::class,
                        null,
                        MiscDefinitions2(4),
                        singletonKind,
                        emptySecondaryTypes
                    ),
                    0
                )
                module.b(pushPreferencesRepositoryFactory)
                if (module.a) {
                    module.e(pushPreferencesRepositoryFactory)
                }

                val authRepositoryFactory = gi0.e_2(
                    ei0.a_2(
                        rootQualifier,
                        AuthRepository::class,
                        null,
                        AccountDefinitionFactory(4),
                        singletonKind,
                        emptySecondaryTypes
                    ),
                    0
                )
                module.b(authRepositoryFactory)
                if (module.a) {
                    module.e(authRepositoryFactory)
                }

                val pushNotificationRemoteDatasourceFactory = gi0.e_2(
                    ei0.a_2(
                        rootQualifier,
                        PushNotificationRemoteDatasource::class,
                        null,
                        BidDefinitionFactory(5),
                        singletonKind,
                        emptySecondaryTypes
                    ),
                    0
                )
                module.b(pushNotificationRemoteDatasourceFactory)
                if (module.a) {
                    module.e(pushNotificationRemoteDatasourceFactory)
                }

                val pushTokenLocalDatasourceFactory = gi0.e_2(
                    ei0.a_2(
                        rootQualifier,
                        PushTokenLocalDatasource::class,
                        null,
                        WebDefinitionFactory(5),
                        singletonKind,
                        emptySecondaryTypes
                    ),
                    0
                )
                module.b(pushTokenLocalDatasourceFactory)
                if (module.a) {
                    module.e(pushTokenLocalDatasourceFactory)
                }

                // FeatureDefinitions appears twice in this file: with 0 for DeeplinkResolver and
                // with 4 here. The integer argument is the only thing that separates the two
                // definition objects.
                val creditCardConfigurationRepositoryFactory = gi0.e_2(
                    ei0.a_2(
                        rootQualifier,
                        CreditCardConfigurationRepository::class,
                        null,
                        FeatureDefinitions(4),
                        singletonKind,
                        emptySecondaryTypes
                    ),
                    0
                )
                module.b(creditCardConfigurationRepositoryFactory)
                if (module.a) {
                    module.e(creditCardConfigurationRepositoryFactory)
                }

                Unit
            }
            3 -> {

                val builder = value as NavArgumentBuilder
                // Only the type is assigned here. Every other property of the builder keeps
                // whatever it already holds.
                builder.type = w6.w_2.k
                Unit
            }
            else -> {
                // The cast result is unused, but the check still runs: a value that is not
                // RouteOptions throws instead of returning the error. Any other kind, for example
                // 7, also ends here. The same DataStructureError object is returned whatever the
                // RouteOptions contains.
                value as RouteOptions
                DataStructureError
            }
        }
    }
}
