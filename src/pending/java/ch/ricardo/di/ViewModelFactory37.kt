/*
 * Produces a ProfileViewModel for Koin from five dependencies taken from the scope, ignoring the
 * parameters holder.
 */
package ch.ricardo.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.core.qualifier.named
import y4.ProfileViewModel

@Suppress("UNCHECKED_CAST")
object ViewModelFactory37 : Function2<Scope, ParametersHolder, ProfileViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ProfileViewModel {
        // Only the first lookup carries the "main" qualifier.
        return ProfileViewModel(
            scope.get(
                qualifier = named("main"),
            ), scope.get(), scope.get(), scope.get(), scope.get()
        )
    }
}
