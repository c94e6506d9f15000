/*
 * Supplies one Koin definition per index, from session, pricing and network pieces through a web
 * view controller, data sources and a view model, up to the database. Most branches build directly
 * from Scope lookups. Branch 4 instead chooses a scope from the KoinDependencies object and
 * resolves ProductDetailInteractor there with a productId parameter. Any index other than 0 to 7
 * fetches BidService from ServiceLocator.
 */
package app.di3

import analytics2.AnalyticsTracker
import app.core.ActionLambda
import app.core.KoinDependencies
import app.di.ServiceLocator
import app.di7.KoinHolder
import calsario.LanbeRelDataSourceImpl
import calsario.LanbeRelSaveMapper
import app.order.overview.PurchaseOverviewUiMapper
import app.order.overview.PurchaseOverviewViewModel
import app.pictures2.PictureRepository
import app.preferences.PreferencesStore
import app.lanberel.WebViewController
import auth.AuthenticationService
import auth.session.SessionDomain
import auth.session.SessionDomainImpl
import auth.user.UserManager
import bid.BidService
import config.ClientConfig
import deliverymethod.Database
import kotlinx.serialization.json.Json as b_2
import java.time.Clock
import com.squareup.moshi.Moshi
import kotlinx.coroutines.CoroutineDispatcher
import network.NetworkModule
import order.detail.PurchaseOverviewInteractor
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import pricing2.PricingServiceImpl
import productdetail.ProductDetailInteractor
import app.koin.c_2
import app.cash.sqldelight.db.SqlDriver
import serviceprovider.JsonServiceProvider
import com.google.firebase.crashlytics.FirebaseCrashlytics

class RepositoryModuleDefinitions(
    val index: Int,
) : (Scope, ParametersHolder) -> Any {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ): Any =
        when (index) {
            0 ->
                SessionDomainImpl(
                    authenticationService = p1.get<AuthenticationService>(),
                    clock = p1.get<Clock>(),
                )

            // The Json instance from the scope is wrapped in a new JsonServiceProvider on each
            // call.
            1 ->
                PricingServiceImpl(
                    serviceProvider =
                        JsonServiceProvider(
                            jsonConverter = p1.get<b_2>(),
                        ),
                )

            2 -> NetworkModule.ApiInterceptor()
            // The AnalyticsTracker binding fills the adEventSink slot.
            3 ->
                WebViewController(
                    dispatcher = p1.get<CoroutineDispatcher>(named("main")),
                    sessionDomain = p1.get<SessionDomain>(),
                    clientConfig = p1.get<ClientConfig>(),
                    userManager = p1.get<UserManager>(),
                    adEventSink = p1.get<AnalyticsTracker>(),
                )

            4 -> {
                val dependencies = p1.get<KoinDependencies>()
                // The String parameter is found by its type, not by position.
                val productId = p2.get<String>()
                // Resolves from the component's own scope when it has one, else from the root scope.
                val scope =
                    if (dependencies is KoinScopeComponent) {
                        // Here the interactor comes from the component's scope, not from p1, so
                        // bindings in p1 do not affect it.
                        dependencies.scope
                    } else {
                        KoinHolder.koinApp.koin.scopeRegistry
                            .rootScope
                    }
                // The product id reaches the interactor's definition packed into ActionLambda
                // together with 0.
                scope.get<ProductDetailInteractor>(
                    parameters = ActionLambda(productId, 0),
                )
            }

            // Moshi is taken under the "listing-save" qualifier, and the context is obtained from
            // this scope through c_2.b.
            5 ->
                LanbeRelDataSourceImpl(
                    lanbeRelMapper = p1.get<LanbeRelSaveMapper>(),
                    pictureRepository = p1.get<PictureRepository>(),
                    preferencesStore = p1.get<PreferencesStore>(),
                    crashlytics = p1.get<FirebaseCrashlytics>(),
                    moshi = p1.get<Moshi>(named("listing-save")),
                    context = c_2.b(p1),
                )

            6 -> {
                // The first parameter must be the order id string.
                val (orderId: String) = p2
                PurchaseOverviewViewModel(
                    dispatcher = p1.get<CoroutineDispatcher>(named("io")),
                    orderId = orderId,
                    interactor = p1.get<PurchaseOverviewInteractor>(),
                    mapper = p1.get<PurchaseOverviewUiMapper>(),
                )
            }

            // Built on the SqlDriver driver resolved from this scope.
            7 ->
                Database(
                    driver = p1.get<SqlDriver>(),
                )

            else ->
                p1
                    .get<ServiceLocator>()
                    .resolve(BidService::class) as BidService
        }
}
