/*
 * Builds a HomeViewModel for Koin from the "main" dispatcher and seven dependencies resolved by
 * type: session, preferences, analytics, bookmarks, a MarketingRepository, a PromotionsRepository
 * and a BeagleNativeManager.
 */
package ch.ricardo.di

import ch.ricardo.ui.home.HomeViewModel
import org.koin.core.parameter.ParametersHolder
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import preferences.PreferencesManager
import session.UserSessionManager
import r2.MarketingRepository
import analytics2.BeagleNativeManager
import u2.PromotionsRepository
import v5.AnalyticsManager
import v5.BookmarkInteractor

object HomeViewModelDefinition : (Scope, ParametersHolder) -> HomeViewModel {
    /**
     * Arguments are matched by name, not by type: categoriesRepository receives the
     * MarketingRepository and marketingRepository receives the PromotionsRepository, so renaming
     * or retyping either constructor parameter must keep these pairings in step.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): HomeViewModel =
        HomeViewModel(
            mainDispatcher = scope.get<CoroutineDispatcher>(named("main")),
            userSessionManager = scope.get<UserSessionManager>(),
            preferencesManager = scope.get<PreferencesManager>(),
            analyticsManager = scope.get<AnalyticsManager>(),
            bookmarkInteractor = scope.get<BookmarkInteractor>(),
            categoriesRepository = scope.get<MarketingRepository>(),
            marketingRepository = scope.get<PromotionsRepository>(),
            beagleNativeManager = scope.get<BeagleNativeManager>(),
        )
}
