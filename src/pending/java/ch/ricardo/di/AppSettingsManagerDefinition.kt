/*
 * Creates an AppSettingsManager from two dependencies resolved by type; if either is missing from
 * the graph, Koin resolution fails.
 */
package ch.ricardo.di

import app.client.util.managers.AppSettingsManager
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object AppSettingsManagerDefinition : Function2<Scope, DefinitionParameters, AppSettingsManager> {
    override fun invoke(scope: Scope, params: DefinitionParameters) =
        AppSettingsManager(scope.get(), scope.get())
}
