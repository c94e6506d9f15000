/*
 * Tells Koin how to build a BidViewModel: each request pulls eight dependencies from the calling
 * scope, including two a0 instances told apart by the "main" and "default" qualifiers.
 */
package ch.ricardo.di

import app.core.data.bid.BidInteractor
import preferences.PreferencesManager
import app.core.data.user.UserRepository
import session.UserSessionManager
import analytics2.AnalyticsManager as CommercialTrackingHandler
import analytics2.AppsFlyerManager as OptionalSyncHandler
import ch.ricardo.ui.product.bid.BidViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import kotlinx.coroutines.CoroutineDispatcher as a0

object BidViewModelDefinition : (Scope, ParametersHolder) -> BidViewModel {
	/**
	 * The arguments are positional, so their order must match BidViewModel's constructor. Swapping
	 * the two a0 lookups would still compile but would pass the wrong instance to each parameter.
	 */
	override fun invoke(scope: Scope, koinResult: ParametersHolder) =
			BidViewModel(
					scope.get(a0::class, named("main")),
					scope.get(a0::class, named("default")),
					scope.get(BidInteractor::class),
					scope.get(CommercialTrackingHandler::class),
					scope.get(UserRepository::class),
					scope.get(UserSessionManager::class),
					scope.get(PreferencesManager::class),
					scope.get(OptionalSyncHandler::class)
			)
}
