/*
 * Creates a CounterOfferViewModel for Koin from three dependencies out of the scope; only the
 * first is qualified "main", and params is not used.
 */
package ch.ricardo.di

import org.koin.core.parameter.ParametersHolder
import g5.CounterOfferViewModel
import org.koin.core.scope.Scope
import org.koin.core.qualifier.named

@Suppress("UNCHECKED_CAST")
object ViewModelFactory41 : Function2<Scope, ParametersHolder, CounterOfferViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): CounterOfferViewModel {
        return CounterOfferViewModel(
            scope.get(
                qualifier = named("main"),
            ), scope.get(), scope.get()
        )
    }
}
