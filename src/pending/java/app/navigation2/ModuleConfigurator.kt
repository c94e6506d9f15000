/*
 * Acts as one function object whose constructor integer selects the job: kind 0 runs a
 * content-transition call, kinds 1 and 2 fill a Koin module with definitions, kind 3 sets a
 * navigation argument type, and every other kind returns DataStructureError. Kind 1 registers a
 * deeplink resolver and a bitmap handler; kind 2 registers repositories, data sources and feature
 * flags, mostly as root-scope singletons keyed by class alone. In kind 2, two entries also answer
 * to a second type through bind, and two are factories that build a new instance per lookup. The
 * argument must match the type its branch casts to, otherwise the cast throws.
 */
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
import ch.ricardo.data.location.LocationRepository
import marketing.MarketingRepository
import orders.OrderDetailRepository
import torlazo.TorlaZoDataSource
import torlazo.TorlaZoSource
import routing.RouteOptions
import search.RecentSearchesRepository
import search.SearchRepository
import shared.SharedDefinitions
import kotlin.reflect.KClass
import org.koin.dsl.bind
import androidx.compose.animation.core.tween

/**
 * kind picks the branch on every call and stays fixed, so one instance always does the same job;
 * values outside 0 to 3, like 7 or -2, reach the last branch.
 */
class ModuleConfigurator(val kind: Int) : Function1<Any?, Any> {
    override fun invoke(value: Any?): Any {
        return when (kind) {
            0 -> {
                // The cast throws when value is not an AnimatedContentTransitionScope, so kind 0
                // must be given that receiver.
                val scope = value as androidx.compose.animation.AnimatedContentTransitionScope<*>
                // DispatcherModuleConfigurator's kind 0 branch calls g with 1, while this one
                // calls a with 0; both pass tween(300), a 300 millisecond tween spec, and 4, and
                // return the call's result.
                androidx.compose.animation.AnimatedContentTransitionScope.a(scope, 0, tween(300), 4)
            }
            1 -> {
                // module is the only input; the branch returns Unit, and its effect is the calls
                // made on module.
                val module = value as org.koin.core.module.Module

                // Every definition here sits in the root scope with a null qualifier, so each is
                // found by its class alone; another root definition of DeeplinkResolver or
                // BitmapHandler would share that key.
                val rootQualifier = org.koin.core.registry.ScopeRegistry.rootScopeQualifier
                val singletonKind = org.koin.core.definition.Kind.Singleton
                // No bind is applied in this branch, so each of its two definitions answers only
                // to its own class.
                val emptySecondaryTypes = emptyList<KClass<*>>()

                // Each singleton entry follows the same three steps: build it with org.koin.core.instance.SingleInstanceFactory, pass
                // it to module.b, and pass it to module.e only when module.a is true. A new
                // singleton entry should keep that shape.
                val deeplinkFactory = org.koin.core.instance.SingleInstanceFactory(
                    org.koin.core.definition.BeanDefinition(
                        rootQualifier,
                        DeeplinkResolver::class,
                        null,
                        FeatureDefinitions(0),
                        singletonKind,
                        emptySecondaryTypes
                    ))
                module.b(deeplinkFactory)
                if (module.a) {
                    module.e(deeplinkFactory)
                }

                // BitmapHandler is built by ViewModelDefinitions(0) on its first request, and
                // later requests get that stored instance.
                val bitmapHandlerFactory = org.koin.core.instance.SingleInstanceFactory(
                    org.koin.core.definition.BeanDefinition(
                        rootQualifier,
                        BitmapHandler::class,
                        null,
                        ViewModelDefinitions(0),
                        singletonKind,
                        emptySecondaryTypes
                    ))
                module.b(bitmapHandlerFactory)
                if (module.a) {
                    module.e(bitmapHandlerFactory)
                }

                Unit
            }
            2 -> {

                // Kind 2 adds twenty singleton entries and two factory entries, in the order
                // written.
                val module = value as org.koin.core.module.Module

                // Same root-scope setup as kind 1; with a null qualifier on every entry, a second
                // definition of any class here would share the key of the first.
                val rootQualifier = org.koin.core.registry.ScopeRegistry.rootScopeQualifier
                val singletonKind = org.koin.core.definition.Kind.Singleton
                val emptySecondaryTypes = emptyList<KClass<*>>()

                // Lookups of SearchRepository resolve to this entry, whose instance
                // IncidentDefinitions2(7) builds once and which is then reused.
                val searchRepositoryFactory = org.koin.core.instance.SingleInstanceFactory(
                    org.koin.core.definition.BeanDefinition(
                        rootQualifier,
                        SearchRepository::class,
                        null,
                        IncidentDefinitions2(7),
                        singletonKind,
                        emptySecondaryTypes
                    ))
                module.b(searchRepositoryFactory)
                if (module.a) {
                    module.e(searchRepositoryFactory)
                }

                val recentSearchesRepositoryFactory = org.koin.core.instance.SingleInstanceFactory(
                    org.koin.core.definition.BeanDefinition(
                        rootQualifier,
                        RecentSearchesRepository::class,
                        null,
                        ViewModelDefinitions(4),
                        singletonKind,
                        emptySecondaryTypes
                    ))
                module.b(recentSearchesRepositoryFactory)
                if (module.a) {
                    module.e(recentSearchesRepositoryFactory)
                }

                val bidRepositoryFactory = org.koin.core.instance.SingleInstanceFactory(
                    org.koin.core.definition.BeanDefinition(
                        rootQualifier,
                        BidRepository::class,
                        null,
                        ServiceDefinitions(4),
                        singletonKind,
                        emptySecondaryTypes
                    ))
                module.b(bidRepositoryFactory)
                if (module.a) {
                    module.e(bidRepositoryFactory)
                }

                // CheckoutRepository is built by ProductUiDefinitions(5), while
                // DispatcherModuleConfigurator passes ProductUiDefinitions(6) for the "io"
                // dispatcher, so the definition class alone does not tell which entry it serves.
                val checkoutRepositoryFactory = org.koin.core.instance.SingleInstanceFactory(
                    org.koin.core.definition.BeanDefinition(
                        rootQualifier,
                        CheckoutRepository::class,
                        null,
                        ProductUiDefinitions(5),
                        singletonKind,
                        emptySecondaryTypes
                    ))
                module.b(checkoutRepositoryFactory)
                if (module.a) {
                    module.e(checkoutRepositoryFactory)
                }

                // ProductRepository, ProductCatalog and CatalogRepository are three separate
                // definitions with three keys; a lookup of one never returns another.
                val productRepositoryFactory = org.koin.core.instance.SingleInstanceFactory(
                    org.koin.core.definition.BeanDefinition(
                        rootQualifier,
                        ProductRepository::class,
                        null,
                        CoreServiceDefinitions(6),
                        singletonKind,
                        emptySecondaryTypes
                    ))
                module.b(productRepositoryFactory)
                if (module.a) {
                    module.e(productRepositoryFactory)
                }

                // The primary type is BookmarkRepositoryImpl, not BookmarkRepository; the bind
                // that follows is what lets a request for BookmarkRepository reach this same
                // singleton.
                val bookmarkRepositoryImplFactory = org.koin.core.instance.SingleInstanceFactory(
                    org.koin.core.definition.BeanDefinition(
                        rootQualifier,
                        BookmarkRepositoryImpl::class,
                        null,
                        SharedDefinitions.BookmarkDefinition(2),
                        singletonKind,
                        emptySecondaryTypes
                    ))
                module.b(bookmarkRepositoryImplFactory)
                if (module.a) {
                    module.e(bookmarkRepositoryImplFactory)
                }

                // Also bound to the BookmarkRepository type
                com.taltator.addapptr.internal.a_2.b(module, bookmarkRepositoryImplFactory, "<this>").bind(BookmarkRepository::class)

                val homeRepositoryFactory = org.koin.core.instance.SingleInstanceFactory(
                    org.koin.core.definition.BeanDefinition(
                        rootQualifier,
                        HomeRepository::class,
                        null,
                        ProductViewModelDefinitions(6),
                        singletonKind,
                        emptySecondaryTypes
                    ))
                module.b(homeRepositoryFactory)
                if (module.a) {
                    module.e(homeRepositoryFactory)
                }

                // ProductCatalog repeats the bookmark pattern: registered as a singleton under its
                // own class, then bound to LocalValueStore, so both types lead to one shared
                // instance.
                val productCatalogFactory = org.koin.core.instance.SingleInstanceFactory(
                    org.koin.core.definition.BeanDefinition(
                        rootQualifier,
                        ProductCatalog::class,
                        null,
                        SharedDefinitions.ProductCatalogDefinition(2),
                        singletonKind,
                        emptySecondaryTypes
                    ))
                module.b(productCatalogFactory)
                if (module.a) {
                    module.e(productCatalogFactory)
                }

                // Also bound to the LocalValueStore type
                com.taltator.addapptr.internal.a_2.b(module, productCatalogFactory, "<this>").bind(LocalValueStore::class)

                val catalogRepositoryFactory = org.koin.core.instance.SingleInstanceFactory(
                    org.koin.core.definition.BeanDefinition(
                        rootQualifier,
                        CatalogRepository::class,
                        null,
                        FeatureDefinitions2(6),
                        singletonKind,
                        emptySecondaryTypes
                    ))
                module.b(catalogRepositoryFactory)
                if (module.a) {
                    module.e(catalogRepositoryFactory)
                }

                // The next two entries are built with org.koin.core.instance.FactoryInstanceFactory and org.koin.core.definition.Kind.Factory instead of
                // org.koin.core.instance.SingleInstanceFactory and Singleton. Unlike the singleton entries, neither is ever passed to
                // module.e.
                val torlaZoDefinition = SharedDefinitions.TorlaZoDefinition(2)
                // factoryKind serves both TorlaZoSource and HelpDataSource; with
                // FactoryInstanceFactory, Koin calls the definition again on each lookup, so
                // callers never share an instance of either type.
                val factoryKind = org.koin.core.definition.Kind.Factory
                // This factory is never passed to module.b directly. It reaches module only
                // through DefinitionDsl.definitionOf, and the result of that call receives the
                // TorlaZoDataSource binding.
                val torlaZoSourceFactory = org.koin.core.instance.FactoryInstanceFactory(
                    org.koin.core.definition.BeanDefinition(
                        rootQualifier,
                        TorlaZoSource::class,
                        null,
                        torlaZoDefinition,
                        factoryKind,
                        emptySecondaryTypes
                    ))
                // Also bound to the TorlaZoDataSource type
                DefinitionDsl.definitionOf(module, torlaZoSourceFactory, module, torlaZoSourceFactory, "<this>").bind(TorlaZoDataSource::class)

                // HelpDataSource is passed straight to module.b and gets no bind, so, unlike
                // TorlaZoSource, it answers to its own class alone.
                val helpDataSourceFactory = org.koin.core.instance.FactoryInstanceFactory(
                    org.koin.core.definition.BeanDefinition(
                        rootQualifier,
                        HelpDataSource::class,
                        null,
                        FeatureDefinitions3(6),
                        factoryKind,
                        emptySecondaryTypes
                    ))
                module.b(helpDataSourceFactory)

                // From FeatureFlags to the end of the branch, every entry is again a singleton in
                // the three-step shape described above.
                val featureFlagsFactory = org.koin.core.instance.SingleInstanceFactory(
                    org.koin.core.definition.BeanDefinition(
                        rootQualifier,
                        FeatureFlags::class,
                        null,
                        MiscDefinitions(4),
                        singletonKind,
                        emptySecondaryTypes
                    ))
                module.b(featureFlagsFactory)
                if (module.a) {
                    module.e(featureFlagsFactory)
                }

                val deviceRepositoryFactory = org.koin.core.instance.SingleInstanceFactory(
                    org.koin.core.definition.BeanDefinition(
                        rootQualifier,
                        DeviceRepository::class,
                        null,
                        IncidentDefinitions(5),
                        singletonKind,
                        emptySecondaryTypes
                    ))
                module.b(deviceRepositoryFactory)
                if (module.a) {
                    module.e(deviceRepositoryFactory)
                }

                val locationRepositoryFactory = org.koin.core.instance.SingleInstanceFactory(
                    org.koin.core.definition.BeanDefinition(
                        rootQualifier,
                        LocationRepository::class,
                        null,
                        ModuleDefinitions(5),
                        singletonKind,
                        emptySecondaryTypes
                    ))
                module.b(locationRepositoryFactory)
                if (module.a) {
                    module.e(locationRepositoryFactory)
                }

                val orderDetailRepositoryFactory = org.koin.core.instance.SingleInstanceFactory(
                    org.koin.core.definition.BeanDefinition(
                        rootQualifier,
                        OrderDetailRepository::class,
                        null,
                        CoreDefinitions2(4),
                        singletonKind,
                        emptySecondaryTypes
                    ))
                module.b(orderDetailRepositoryFactory)
                if (module.a) {
                    module.e(orderDetailRepositoryFactory)
                }

                val marketingRepositoryFactory = org.koin.core.instance.SingleInstanceFactory(
                    org.koin.core.definition.BeanDefinition(
                        rootQualifier,
                        MarketingRepository::class,
                        null,
                        CheckoutDefinitions(3),
                        singletonKind,
                        emptySecondaryTypes
                    ))
                module.b(marketingRepositoryFactory)
                if (module.a) {
                    module.e(marketingRepositoryFactory)
                }

                // The email and push preference repositories and the two push datasources below
                // are separate singletons, each keyed by its own class; none is bound to another
                // type.
                val emailPreferencesRepositoryFactory = org.koin.core.instance.SingleInstanceFactory(
                    org.koin.core.definition.BeanDefinition(
                        rootQualifier,
                        EmailPreferencesRepository::class,
                        null,
                        SupportDefinitions(3),
                        singletonKind,
                        emptySecondaryTypes
                    ))
                module.b(emailPreferencesRepositoryFactory)
                if (module.a) {
                    module.e(emailPreferencesRepositoryFactory)
                }

                val pushPreferencesRepositoryFactory = org.koin.core.instance.SingleInstanceFactory(
                    org.koin.core.definition.BeanDefinition(
                        rootQualifier,
                        PushPreferencesRepository::class,
                        null,
                        MiscDefinitions2(4),
                        singletonKind,
                        emptySecondaryTypes
                    ))
                module.b(pushPreferencesRepositoryFactory)
                if (module.a) {
                    module.e(pushPreferencesRepositoryFactory)
                }

                val authRepositoryFactory = org.koin.core.instance.SingleInstanceFactory(
                    org.koin.core.definition.BeanDefinition(
                        rootQualifier,
                        AuthRepository::class,
                        null,
                        AccountDefinitionFactory(4),
                        singletonKind,
                        emptySecondaryTypes
                    ))
                module.b(authRepositoryFactory)
                if (module.a) {
                    module.e(authRepositoryFactory)
                }

                // PushNotificationRemoteDatasource and PushTokenLocalDatasource are built by
                // BidDefinitionFactory(5) and WebDefinitionFactory(5), each on its first lookup,
                // and kept for all later ones.
                val pushNotificationRemoteDatasourceFactory = org.koin.core.instance.SingleInstanceFactory(
                    org.koin.core.definition.BeanDefinition(
                        rootQualifier,
                        PushNotificationRemoteDatasource::class,
                        null,
                        BidDefinitionFactory(5),
                        singletonKind,
                        emptySecondaryTypes
                    ))
                module.b(pushNotificationRemoteDatasourceFactory)
                if (module.a) {
                    module.e(pushNotificationRemoteDatasourceFactory)
                }

                val pushTokenLocalDatasourceFactory = org.koin.core.instance.SingleInstanceFactory(
                    org.koin.core.definition.BeanDefinition(
                        rootQualifier,
                        PushTokenLocalDatasource::class,
                        null,
                        WebDefinitionFactory(5),
                        singletonKind,
                        emptySecondaryTypes
                    ))
                module.b(pushTokenLocalDatasourceFactory)
                if (module.a) {
                    module.e(pushTokenLocalDatasourceFactory)
                }

                // CreditCardConfigurationRepository uses FeatureDefinitions(4), the same class
                // that builds DeeplinkResolver in kind 1 with 0, but a separate object.
                val creditCardConfigurationRepositoryFactory = org.koin.core.instance.SingleInstanceFactory(
                    org.koin.core.definition.BeanDefinition(
                        rootQualifier,
                        CreditCardConfigurationRepository::class,
                        null,
                        FeatureDefinitions(4),
                        singletonKind,
                        emptySecondaryTypes
                    ))
                module.b(creditCardConfigurationRepositoryFactory)
                if (module.a) {
                    module.e(creditCardConfigurationRepositoryFactory)
                }

                // Returning Unit keeps the Any result type; callers get nothing back but the
                // definitions added through module.
                Unit
            }
            3 -> {

                val builder = value as NavArgumentBuilder
                // DispatcherModuleConfigurator's kind 2 branch makes this same assignment, and the
                // branch again returns Unit.
                builder.type = w6.w_2.k
                Unit
            }
            else -> {
                // The cast only checks that value is a non-null RouteOptions and throws otherwise;
                // its contents are ignored, and every call on this path returns the same
                // DataStructureError object.
                value as RouteOptions
                DataStructureError
            }
        }
    }
}
