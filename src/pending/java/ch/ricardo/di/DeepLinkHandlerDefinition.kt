/*
 * Creates a new DeepLinkHandler with no constructor arguments, reading nothing from the scope or
 * the definition parameters.
 */
package ch.ricardo.di

import app.client.util.managers.DeepLinkHandler
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object DeepLinkHandlerDefinition : Function2<Scope, DefinitionParameters, DeepLinkHandler> {
    override fun invoke(scope: Scope, params: DefinitionParameters) = DeepLinkHandler()
}
