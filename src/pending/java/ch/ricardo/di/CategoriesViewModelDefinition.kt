package ch.ricardo.di

import ch.ricardo.ui.categories.CategoriesViewModel
import app.core.data.category.CategoryRepository
import app.core.data.search.SearchInteractor
import analytics2.AnalyticsManager
import e1.b.b.i.a_2
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * The dispatcher comes first, then three unqualified lookups in constructor order.
 */
object CategoriesViewModelDefinition : (Scope, a_2) -> CategoriesViewModel {
    /**
     * The parameters argument is never read.
     */
    override fun invoke(scope: Scope, parameters: a_2) = CategoriesViewModel(
        scope.get<CoroutineDispatcher>(named("main")),
        scope.get<CategoryRepository>(),
        scope.get<AnalyticsManager>(),
        scope.get<SearchInteractor>()
    )
}
