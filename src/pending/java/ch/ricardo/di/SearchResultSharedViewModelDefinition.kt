/*
 * Koin definition that constructs a new SearchResultSharedViewModel with no constructor arguments
 * on every call, ignoring both the scope and the definition parameters.
 */
package ch.ricardo.di

import app.common.ui.search.result.SearchResultSharedViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object SearchResultSharedViewModelDefinition : (Scope, DefinitionParameters) -> SearchResultSharedViewModel {
    override operator fun invoke(scope: Scope, it: DefinitionParameters): SearchResultSharedViewModel =
        SearchResultSharedViewModel()
}
