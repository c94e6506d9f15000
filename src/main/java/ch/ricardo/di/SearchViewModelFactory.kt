/*
 * Constructs a SearchViewModel for Koin from four scope lookups and ignores the call's parameters
 * holder.
 */
package ch.ricardo.di

import search.state.SearchViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.core.qualifier.named

@Suppress("UNCHECKED_CAST")
object SearchViewModelFactory : Function2<Scope, ParametersHolder, SearchViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): SearchViewModel {
        // Argument order must match the constructor; only the first is looked up under "main".
        return SearchViewModel(
            scope.get(
                qualifier = named("main"),
            ), scope.get(), scope.get(), scope.get()
        )
    }
}
