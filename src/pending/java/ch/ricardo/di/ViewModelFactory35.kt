/*
 * Creates an AppStartViewModel for Koin whose single constructor argument is the scope's
 * definition qualified as "main"; the parameters holder is unused.
 */
package ch.ricardo.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.core.qualifier.named
import q4.AppStartViewModel

@Suppress("UNCHECKED_CAST")
object ViewModelFactory35 : Function2<Scope, ParametersHolder, AppStartViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): AppStartViewModel {
        return AppStartViewModel(
            scope.get(
                qualifier = named("main"),
            )
        )
    }
}
