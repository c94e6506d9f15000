/*
 * Hands back the CurrentTimeProvider object itself instead of building one, so every resolution
 * yields the same single instance.
 */
package ch.ricardo.di

import app.client.shared.providers.CurrentTimeProvider
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object CurrentTimeProviderDefinition : Function2<Scope, DefinitionParameters, CurrentTimeProvider> {
    override fun invoke(scope: Scope, params: DefinitionParameters): CurrentTimeProvider = CurrentTimeProvider
}
