/*
 * Builds one of seven service, presenter or database objects for a Koin definition, choosing the
 * branch by the index fixed at construction. Koin runs a definition as a function of the
 * requesting Scope and its ParametersHolder, and invoke receives exactly those two values. Each
 * branch resolves its constructor arguments from that scope, casts them, and returns the new
 * object. Because the index never changes, one instance takes the same branch on every call; for
 * example, CoreServiceDefinitions(5) yields a SqlDatabase each time. Nothing here catches a failed
 * lookup or a failed cast, so either one propagates to the caller of invoke.
 */
package app.di8

import address.AddressManagerImpl
import address3.RemoteDataSource
import app.address2.AddressStore
import analytics2.AppsFlyerManager
import app.promo.BookmarkInteractorImpl
import bookmark.BookmarkRepository
import checkout.completion.AdyenDeeplinkData
import checkout.completion.CompletionPresenter
import app.db.SqlDatabase
import app.core.KoinDependencies
import app.di7.KoinHolder
import ui.emailconfirmation.EmailConfirmationViewModel
import kotlin.jvm.functions.Function2
import payment.TorvoTorInteractor
import app.pricing.PricingUseCase
import app.product.cache.ProductCache
import data.product.ProductRepositoryImpl
import data.product.ProductService
import selling.SellingService
import userdomain.UserDomain
import app.user.service.UserService
import app.user.UserSession
import kotlinx.coroutines.Dispatchers

/**
 * Selects the object to build by index. Any index other than 0 to 6 returns Dispatchers.Default, so an
 * unhandled index yields that value rather than an error.
 */
class CoreServiceDefinitions(
    private val index: Int,
) : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, Any?> {

    /**
     * The declared return type is Any, although the interface allows Any?. Every branch produces a
     * non-null value, since each cast targets a non-null type.
     */
    override fun invoke(
        receiver: org.koin.core.scope.Scope,
        parameters: org.koin.core.parameter.ParametersHolder
    ): Any {
        return when (index) {
            // Both arguments are looked up by type alone, without a qualifier, so whichever
            // BookmarkRepository and AppsFlyerManager receiver resolves are passed in.
            0 -> BookmarkInteractorImpl(
                receiver.get(BookmarkRepository::class) as BookmarkRepository,
                receiver.get(AppsFlyerManager::class) as AppsFlyerManager
            )
            // The String is requested by class, not by position. When that request yields null,
            // construction fails with org.koin.core.error.DefinitionParameterException, whose message names the missing type.
            1 -> EmailConfirmationViewModel(
                receiver.get(UserDomain::class) as UserDomain,
                receiver.get(kotlinx.coroutines.CoroutineDispatcher::class, org.koin.core.qualifier.named("main")) as kotlinx.coroutines.CoroutineDispatcher,
                (parameters.c(String::class)
                    ?: throw org.koin.core.error.DefinitionParameterException("No value found for type '${org.koin.mp.KoinPlatformTools.getClassName(String::class)}'")) as String
            )
            // The SellingService is taken from the scope picked below rather than from receiver,
            // so the result depends on that scope's definitions, not receiver's.
            2 -> {
                // KoinDependencies itself still comes from receiver; only its runtime type decides
                // where the next lookup goes.
                val dependencies = receiver.get(KoinDependencies::class) as KoinDependencies
                // the component's own scope if it has one, else the global one
                (if ((dependencies as Any) is org.koin.core.component.KoinScopeComponent) (dependencies as org.koin.core.component.KoinScopeComponent).scope
                else KoinHolder.koinApplication.a.a.d)
                    .b(null, null, SellingService::class) as SellingService
            }
            // All three collaborators are resolved by type from receiver. Arguments bind by
            // position, so this order must match the AddressManagerImpl constructor.
            3 -> AddressManagerImpl(
                receiver.get(AddressStore::class) as AddressStore,
                receiver.get(RemoteDataSource::class) as RemoteDataSource,
                receiver.get(UserService::class) as UserService
            )
            // This branch mixes two values supplied by the caller with three services from
            // receiver. The id lands in the second constructor slot, between the io-qualified
            // dispatcher and the TorvoTorInteractor.
            4 -> {
                val id = parameters.a(0, String::class) as String
                // AdyenDeeplinkData also comes from the caller and is passed last, after the
                // FirebaseCrashlytics instance.
                val adyenDeeplinkData = parameters.a(1, AdyenDeeplinkData::class) as AdyenDeeplinkData
                CompletionPresenter(
                    receiver.get(kotlinx.coroutines.CoroutineDispatcher::class, org.koin.core.qualifier.named("io")) as kotlinx.coroutines.CoroutineDispatcher,
                    id,
                    receiver.get(TorvoTorInteractor::class) as TorvoTorInteractor,
                    receiver.get(com.google.firebase.crashlytics.FirebaseCrashlytics::class) as com.google.firebase.crashlytics.FirebaseCrashlytics,
                    adyenDeeplinkData
                )
            }
            // Wraps the SqlDriver resolved by type from receiver. Nothing from parameters is used.
            5 -> SqlDatabase(
                receiver.get(app.cash.sqldelight.db.SqlDriver::class) as app.cash.sqldelight.db.SqlDriver
            )
            // The session, service, cache and pricing use case are each resolved by type with no
            // qualifier and passed in that order.
            6 -> {
                ProductRepositoryImpl(
                    receiver.get(UserSession::class) as UserSession,
                    receiver.get(ProductService::class) as ProductService,
                    receiver.get(ProductCache::class) as ProductCache,
                    receiver.get(PricingUseCase::class) as PricingUseCase
                )
            }
            else -> Dispatchers.Default
        }
    }
}
