/*
 * Returns the SettingsDataSource object directly instead of constructing one, so every resolution
 * yields the same single instance.
 */
package ch.ricardo.di

import app.client.shared.settings.SettingsDataSource
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object SettingsDataSourceDefinition : Function2<Scope, DefinitionParameters, SettingsDataSource> {
    override fun invoke(scope: Scope, params: DefinitionParameters): SettingsDataSource = SettingsDataSource
}
