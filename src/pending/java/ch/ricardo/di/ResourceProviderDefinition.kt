/*
 * Supplies the ResourceProvider object itself rather than a new instance, so every resolution
 * returns the same shared object.
 */
package ch.ricardo.di

import app.client.ui.common.ResourceProvider
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object ResourceProviderDefinition : Function2<Scope, DefinitionParameters, ResourceProvider> {
    override fun invoke(scope: Scope, params: DefinitionParameters): ResourceProvider =
        ResourceProvider
}
