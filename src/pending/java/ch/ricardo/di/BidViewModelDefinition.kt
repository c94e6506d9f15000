package ch.ricardo.di

import app.core.data.bid.BidInteractor
import preferences.PreferencesManager
import app.core.data.user.UserRepository
import session.UserSessionManager
import analytics2.AnalyticsManager as CommercialTrackingHandler
import analytics2.AppsFlyerManager as OptionalSyncHandler
import ch.ricardo.ui.product.bid.BidViewModel
import e1.b.b.i.a_2
import e1.b.b.j.b
import org.koin.core.scope.Scope
import z0.a.a0

/**
 * The two a0 arguments differ only by qualifier, "main" first and "default" second. The compiler
 * cannot catch a swap, so keep them matched to the constructor.
 */
object BidViewModelDefinition : (Scope, a_2) -> BidViewModel {
	override fun invoke(scope: Scope, koinResult: a_2) =
			BidViewModel(
					scope.b(a0::class, b("main"), null),
					scope.b(
							a0::class,
							b("default"), 
							null
					),
					scope.b(BidInteractor::class, null, null),
					scope.b(CommercialTrackingHandler::class, null, null),
					scope.b(UserRepository::class, null, null),
					scope.b(UserSessionManager::class, null, null),
					scope.b(PreferencesManager::class, null, null),
					scope.b(OptionalSyncHandler::class, null, null)
			)
}
