/*
 * Creates a new ErrorMapper on each call, needing neither scope lookups nor definition parameters.
 */
package ch.ricardo.di

import app.client.shared.ErrorMapper
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object ErrorMapperDefinition : Function2<Scope, DefinitionParameters, ErrorMapper> {
    override fun invoke(scope: Scope, params: DefinitionParameters): ErrorMapper = ErrorMapper()
}
