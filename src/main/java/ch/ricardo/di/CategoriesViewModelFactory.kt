/*
 * Builds a CategoriesViewModel from a Koin scope, so it can serve as a definition lambda that
 * takes a scope and parameters.
 */
package ch.ricardo.di

import app.categories2.CategoriesViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.core.qualifier.named

@Suppress("UNCHECKED_CAST")
object CategoriesViewModelFactory : Function2<Scope, ParametersHolder, CategoriesViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): CategoriesViewModel {
        // The first argument needs the "main" qualifier; the other three resolve by constructor
        // parameter type.
        return CategoriesViewModel(
            scope.get(
                qualifier = named("main"),
            ), scope.get(), scope.get(), scope.get()
        )
    }
}
