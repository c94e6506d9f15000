/*
 * Builds one Koin definition per index given at construction. Indices 0 to 7 map to fixed types,
 * and any other index yields OrderAlreadyPaidErrorMapper.
 */
package app.incident

import app.cockpit.CockpitViewModel
import app.error.OrderAlreadyPaidErrorMapper
import app.notifications.NotificationBadgeManager
import bankpayment.BankPaymentViewModel
import order.OrderDetailEnrichmentCacheImpl
import order.timeline.OrderTimelineRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import search.SearchRepositoryImpl
import steps.title.domain.TitleInteractorImpl
import org.koin.android.ext.koin.androidContext

// Koin definitions; factoryIndex selects which one is built.
class KoinFactoryB(private val factoryIndex: Int): Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return when (factoryIndex) {
            // Builds the same incident banner manager the module registers, taking its feature
            // flags and message mapper from the scope.
            0 -> IncidentBannerManager(
                scope.get(),
                scope.get()
            )
            1 -> OrderDetailEnrichmentCacheImpl()
            // Takes the Android context from androidContext(), which needs a context registered
            // when Koin starts.
            2 -> NotificationBadgeManager(
                scope.androidContext(),
                scope.get(),
                scope.get()
            )
            // The qualifier main picks a named binding for the first argument, and the last
            // argument is the first definition parameter.
            3 -> CockpitViewModel(
                scope.get(named("main")),
                scope.get(),
                scope.get(),
                scope.get(),
                parameters.component1()
            )
            4 -> TitleInteractorImpl(
                scope.get(),
                scope.get(),
                scope.get()
            )
            5 -> OrderTimelineRepository(
                scope.get()
            )
            // This is the only definition that reads two caller parameters. They fill the second
            // and third constructor arguments in order, so callers must pass them in that order.
            6 -> BankPaymentViewModel(
                scope.get(named("io")),
                parameters.component1(),
                parameters.component2(),
                scope.get(),
                scope.get(),
                scope.get()
            )
            7 -> SearchRepositoryImpl(
                scope.get(),
                scope.get(),
                scope.get(),
                scope.get(),
                scope.get()
            )
            else -> OrderAlreadyPaidErrorMapper()
        }
    }
}
