/*
 * Returns the DispatcherProvider object directly, so no instance is created and every caller
 * shares the same provider.
 */
package ch.ricardo.di

import app.client.shared.providers.DispatcherProvider
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object DispatcherProviderDefinition : Function2<Scope, DefinitionParameters, DispatcherProvider> {
    override fun invoke(scope: Scope, params: DefinitionParameters) = DispatcherProvider
}
