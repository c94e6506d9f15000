/*
 * Builds a PriceOfferViewModel for Koin from three scope lookups, with the first qualified "main"
 * and the others matched by constructor parameter type.
 */
package ch.ricardo.di

import f5.PriceOfferViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.core.qualifier.named

@Suppress("UNCHECKED_CAST")
object ViewModelFactory40 : Function2<Scope, ParametersHolder, PriceOfferViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): PriceOfferViewModel {
        return PriceOfferViewModel(
            scope.get(
                qualifier = named("main"),
            ), scope.get(), scope.get()
        )
    }
}
