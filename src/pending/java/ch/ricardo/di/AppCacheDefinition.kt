/*
 * Returns a new AppCache on each invocation, taking no dependencies from the scope or parameters.
 */
package ch.ricardo.di

import app.client.shared.AppCache
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object AppCacheDefinition : Function2<Scope, DefinitionParameters, AppCache> {
    override fun invoke(scope: Scope, params: DefinitionParameters): AppCache = AppCache()
}
