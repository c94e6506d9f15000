/*
 * Creates a LanguagesViewModel as a Koin definition function, pulling both constructor arguments
 * from the given scope.
 */
package ch.ricardo.di

import app.ui.language.LanguagesViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.core.qualifier.named

@Suppress("UNCHECKED_CAST")
object LanguagesViewModelFactory : Function2<Scope, ParametersHolder, LanguagesViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): LanguagesViewModel {
        // Only the first lookup is qualified "main"; params is never read.
        return LanguagesViewModel(
            scope.get(
                qualifier = named("main"),
            ), scope.get()
        )
    }
}
