package ch.ricardo.di

import search.state.SearchViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Unqualified gets resolve by each constructor parameter's type, so every such type needs a
 * matching unqualified Koin definition.
 */
object SearchViewModelDefinition : (Scope, DefinitionParameters) -> SearchViewModel {
    // Dependencies are resolved in constructor order; only the coroutine scope is qualified.
    override operator fun invoke(scope: Scope, it: DefinitionParameters): SearchViewModel =
        SearchViewModel(
            scope.get(named("main")),
            scope.get(),
            scope.get(),
            scope.get()
        )
}
