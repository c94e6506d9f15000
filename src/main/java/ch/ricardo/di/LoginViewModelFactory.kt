/*
 * Supplies a LoginViewModel to Koin by resolving all eight constructor arguments from the scope it
 * is given.
 */
package ch.ricardo.di

import ch.ricardo.ui.login.LoginViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.core.qualifier.named

@Suppress("UNCHECKED_CAST")
object LoginViewModelFactory : Function2<Scope, ParametersHolder, LoginViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): LoginViewModel {
        // The first comes from the definition qualified "main" and the remaining seven by type;
        // any missing definition makes get throw.
        return LoginViewModel(
            scope.get(
                qualifier = named("main"),
            ), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get()
        )
    }
}
