/*
 * Tells Koin how to build a ProductViewModel. Each request resolves twelve dependencies from the
 * calling scope and passes them positionally, starting with the a0 qualified as "main".
 */
package ch.ricardo.di

import app.core.data.catalog.CartHandler
import app.core.data.catalog.ImageHandler
import app.core.data.navigation.NavigationHandler
import preferences.PreferencesManager
import app.core.data.shipping.ShippingHandler
import app.core.data.sizing.SizingHandler
import session.UserSessionManager
import app.core.domain.handler.ArticleHandler
import analytics2.AnalyticsManager as CommercialTrackingHandler
import analytics2.AppsFlyerManager as OptionalSyncHandler
import ch.ricardo.data.location.LocationRepository
import ch.ricardo.ui.product.ProductViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import kotlinx.coroutines.CoroutineDispatcher as a0

/**
 * Because the module registers this object as a factory, every request gets a fresh
 * ProductViewModel. Each lookup still returns whatever lifetime its own dependency was declared
 * with.
 */
object ProductViewModelDefinition : (Scope, ParametersHolder) -> ProductViewModel {
	/**
	 * Only one a0 is needed here, and every other type appears once, so the compiler catches a
	 * reordered argument.
	 */
	override fun invoke(scope: Scope, koinResult: ParametersHolder) =
			ProductViewModel(
					scope.get(a0::class, named("main")),
					scope.get(CommercialTrackingHandler::class),
					scope.get(ImageHandler::class),
					scope.get(LocationRepository::class),
					scope.get(NavigationHandler::class),
					scope.get(UserSessionManager::class),
					scope.get(CartHandler::class),
					scope.get(PreferencesManager::class),
					scope.get(ShippingHandler::class),
					scope.get(SizingHandler::class),
					scope.get(OptionalSyncHandler::class),
					scope.get(ArticleHandler::class)
			)
}
