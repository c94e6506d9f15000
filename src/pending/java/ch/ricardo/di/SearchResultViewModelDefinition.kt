/*
 * Tells Koin how to build a SearchResultViewModel. Each request fetches eleven dependencies from
 * the calling scope (search, listing, shipping, session, tracking and preference handling) and
 * passes them positionally.
 */
package ch.ricardo.di

import app.core.data.features.FeatureToggleHandler
import preferences.PreferencesManager
import app.core.data.results.listing.ResultListingHandler
import app.core.data.search.SearchInteractor
import app.core.data.search.SearchParamsHandler
import app.core.data.shipping.ShippingHandler
import session.UserSessionManager
import app.core.domain.handler.ArticleHandler
import analytics2.AnalyticsManager as CommercialTrackingHandler
import analytics2.AppsFlyerManager as OptionalSyncHandler
import ch.ricardo.ui.searchResult.SearchResultViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import kotlinx.coroutines.CoroutineDispatcher as a0

/**
 * Registered as a factory in appModule, so each request creates a new view model and repeats all
 * eleven lookups.
 */
object SearchResultViewModelDefinition : (Scope, ParametersHolder) -> SearchResultViewModel {
	/**
	 * Only the first argument is qualified. Every other type appears once, so a reordered list
	 * fails to compile instead of sending a value to the wrong parameter.
	 */
	override fun invoke(scope: Scope, koinResult: ParametersHolder) =
			SearchResultViewModel(
					scope.get(a0::class, named("main")),
					scope.get(SearchInteractor::class),
					scope.get(SearchParamsHandler::class),
					scope.get(FeatureToggleHandler::class),
					scope.get(ShippingHandler::class),
					scope.get(ResultListingHandler::class),
					scope.get(ArticleHandler::class),
					scope.get(UserSessionManager::class),
					scope.get(CommercialTrackingHandler::class),
					scope.get(PreferencesManager::class),
					scope.get(OptionalSyncHandler::class)
			)
}
