/*
 * Builds a SellerSearchResultViewModel from the same eleven dependency types as the search result
 * definition. They appear in a different order that follows this view model's own constructor.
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
import ch.ricardo.ui.ssrp.SellerSearchResultViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import kotlinx.coroutines.CoroutineDispatcher as a0

/**
 * The argument list from SearchResultViewModelDefinition cannot be copied here. For example, the
 * second argument is ArticleHandler here but SearchInteractor there.
 */
object SellerSearchResultViewModelDefinition : (Scope, ParametersHolder) -> SellerSearchResultViewModel {
	/**
	 * Every dependency is looked up again on each request, and a missing definition makes
	 * scope.get throw before the constructor runs.
	 */
	override fun invoke(scope: Scope, koinResult: ParametersHolder) =
			SellerSearchResultViewModel(
					scope.get(a0::class, named("main")),
					scope.get(ArticleHandler::class),
					scope.get(SearchParamsHandler::class),
					scope.get(FeatureToggleHandler::class),
					scope.get(SearchInteractor::class),
					scope.get(CommercialTrackingHandler::class),
					scope.get(PreferencesManager::class),
					scope.get(UserSessionManager::class),
					scope.get(ResultListingHandler::class),
					scope.get(ShippingHandler::class),
					scope.get(OptionalSyncHandler::class)
			)
}
