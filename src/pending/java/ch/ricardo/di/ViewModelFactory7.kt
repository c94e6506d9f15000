/*
 * Creates a new TutorialViewModel with no constructor arguments, leaving both the Koin scope and
 * the parameters holder unused.
 */
package ch.ricardo.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import u3.TutorialViewModel

@Suppress("UNCHECKED_CAST")
object ViewModelFactory7 : Function2<Scope, ParametersHolder, TutorialViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): TutorialViewModel {
        return TutorialViewModel()
    }
}
