/*
 * Returns a fresh AdsViewModel on each invocation, built without dependencies, so neither scope
 * nor params is read.
 */
package ch.ricardo.di

import org.koin.core.parameter.ParametersHolder
import m5.AdsViewModel
import org.koin.core.scope.Scope

@Suppress("UNCHECKED_CAST")
object ViewModelFactory6 : Function2<Scope, ParametersHolder, AdsViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): AdsViewModel {
        return AdsViewModel()
    }
}
