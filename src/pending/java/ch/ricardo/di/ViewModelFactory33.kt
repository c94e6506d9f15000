/*
 * Constructs the WebViewViewModel for Koin from seven dependencies fetched out of the supplied
 * scope, leaving the parameters holder unused.
 */
package ch.ricardo.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.core.qualifier.named
import p5.WebViewViewModel

@Suppress("UNCHECKED_CAST")
object ViewModelFactory33 : Function2<Scope, ParametersHolder, WebViewViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): WebViewViewModel {
        // The first dependency is qualified "main", the others by type.
        return WebViewViewModel(
            scope.get(
                qualifier = named("main"),
            ), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get()
        )
    }
}
