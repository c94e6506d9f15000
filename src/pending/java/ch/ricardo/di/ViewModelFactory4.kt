/*
 * Creates a new OnboardingViewModel with no arguments on each call and never touches the scope or
 * the parameters holder.
 */
package ch.ricardo.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import s3.OnboardingViewModel

@Suppress("UNCHECKED_CAST")
object ViewModelFactory4 : Function2<Scope, ParametersHolder, OnboardingViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): OnboardingViewModel {
        return OnboardingViewModel()
    }
}
