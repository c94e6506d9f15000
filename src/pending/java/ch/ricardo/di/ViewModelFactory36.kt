/*
 * Builds a TrackingViewModel for Koin from two scope lookups: the first under the "main"
 * qualifier, the second by its parameter type.
 */
package ch.ricardo.di

import org.koin.core.parameter.ParametersHolder
import n5.TrackingViewModel
import org.koin.core.scope.Scope
import org.koin.core.qualifier.named

@Suppress("UNCHECKED_CAST")
object ViewModelFactory36 : Function2<Scope, ParametersHolder, TrackingViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): TrackingViewModel {
        return TrackingViewModel(
            scope.get(
                qualifier = named("main"),
            ), scope.get()
        )
    }
}
