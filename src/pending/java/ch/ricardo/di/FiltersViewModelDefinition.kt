/*
 * Builds a FiltersViewModel for Koin from six scope lookups: the "main" dispatcher, filter, search
 * and category sources, a BookmarkInteractor and analytics.
 */
package ch.ricardo.di

import ch.ricardo.ui.searchResult.filters.FiltersViewModel
import org.koin.core.parameter.ParametersHolder
import g3.SearchInteractor
import kotlinx.coroutines.CoroutineDispatcher
import n2.CategoriesRepository
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import s2.FilterRepository
import v5.AnalyticsManager
import v5.BookmarkInteractor

object FiltersViewModelDefinition : (Scope, ParametersHolder) -> FiltersViewModel {
    /**
     * bidState receives the BookmarkInteractor resolved from the scope, so the constructor's
     * bidState parameter must accept that type; any change to either side has to keep them
     * matching.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): FiltersViewModel =
        FiltersViewModel(
            mainDispatcher = scope.get<CoroutineDispatcher>(named("main")),
            filterRepository = scope.get<FilterRepository>(),
            searchInteractor = scope.get<SearchInteractor>(),
            bidState = scope.get<BookmarkInteractor>(),
            categoriesRepository = scope.get<CategoriesRepository>(),
            analyticsManager = scope.get<AnalyticsManager>(),
        )
}
