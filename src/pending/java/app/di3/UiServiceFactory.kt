/*
 * Builds one of six UI-side objects, chosen by the integer factoryType, in the shape of a Koin
 * definition from a Scope and ParametersHolder to Any. Branches 0 and 4 also pass index 0 and a
 * class to the parameter holder to obtain an Activity and a listing id String. The other branches
 * draw only on scope bindings. Any value outside 0 to 4 asks the ServiceLocator from the scope for
 * NotificationApi instead of constructing an object.
 */
package app.di3

import analytics.events.SearchingCategoryAnalytics
import android.app.Activity
import app.auth.AuthRepository
import app.cancelsale.CancelSaleInteractor
import app.cancelsale.sheet.AcceptCancellationUiDataProvider
import app.cancelsale.sheet.AcceptCancellationViewModel
import config.ClientConfig
import app.di.ServiceLocator
import app.featureflags.FeatureFlags
import app.guardian.MfaService
import app.mfa.MfaDomainImpl
import app.orders.api.OrdersServiceImpl
import app.preferences.PreferencesStore
import app.tracking.events.SearchingCategoryFilterTracker
import app.trade.categories.BuyingCategoryActions
import app.user.info.SessionProvider
import auth.AuthenticationService
import app.notifications2.NotificationApi
import serviceprovider.JsonServiceProvider
import java.time.Clock
import calsario.UriParser
import ch.ricardo.lanberel.save.data.LanbeRelSaveMapper as LanbeRelSaveDataMapper

/**
 * factoryType is fixed at construction, so each instance always builds the same kind of object.
 */
class UiServiceFactory(@JvmField val factoryType: Int) : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, Any> {
    override fun invoke(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): Any {
        return when (factoryType) {
            0 -> {
                val activity = params.a(0, Activity::class) as Activity
                // MfaDomainImpl receives the caller's Activity plus six scope-resolved
                // collaborators in this exact positional order.
                MfaDomainImpl(
                    activity,
                    scope.get(AuthenticationService::class) as AuthenticationService,
                    scope.get(MfaService::class) as MfaService,
                    scope.get(ClientConfig::class) as ClientConfig,
                    scope.get(FeatureFlags::class) as FeatureFlags,
                    scope.get(PreferencesStore::class) as PreferencesStore,
                    scope.get(AuthRepository::class) as AuthRepository
                )
            }
            1 -> {
                // Only this branch wraps kotlinx.serialization.json.Json in a new JsonServiceProvider, so each call gets
                // its own wrapper.
                OrdersServiceImpl(
                    JsonServiceProvider(scope.get(kotlinx.serialization.json.Json::class) as kotlinx.serialization.json.Json),
                    scope.get(SessionProvider::class) as SessionProvider
                )
            }
            // Type 2 wraps the single SearchingCategoryAnalytics binding in a tracker and reads
            // nothing from params.
            2 -> SearchingCategoryFilterTracker(scope.get(SearchingCategoryAnalytics::class) as SearchingCategoryAnalytics)
            3 -> {
                // Type 3 builds the mapper imported under the LanbeRelSaveDataMapper alias from a
                // Clock and a UriParser taken from the scope.
                LanbeRelSaveDataMapper(
                    scope.get(Clock::class) as Clock,
                    scope.get(UriParser::class) as UriParser
                )
            }
            4 -> {
                // listingId comes from positional parameter 0 and goes last to the constructor.
                // The "io" qualifier selects its kotlinx.coroutines.CoroutineDispatcher binding.
                val listingId = params.a(0, String::class) as String
                // Of the scope lookups here, only the dispatcher carries a qualifier. The others
                // resolve by type and are passed in constructor order.
                AcceptCancellationViewModel(
                    scope.get(kotlinx.coroutines.CoroutineDispatcher::class, org.koin.core.qualifier.named("io")) as kotlinx.coroutines.CoroutineDispatcher,
                    scope.get(CancelSaleInteractor::class) as CancelSaleInteractor,
                    scope.get(AcceptCancellationUiDataProvider::class) as AcceptCancellationUiDataProvider,
                    scope.get(BuyingCategoryActions::class) as BuyingCategoryActions,
                    listingId
                )
            }
            else -> {
                (scope.get(ServiceLocator::class) as ServiceLocator).resolve(NotificationApi::class)
            }
        }
    }
}
