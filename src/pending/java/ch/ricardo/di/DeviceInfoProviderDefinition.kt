/*
 * Builds a DeviceInfoProvider around the Koin Android context, which requires that context to have
 * been registered when Koin started.
 */
package ch.ricardo.di

import app.client.util.managers.DeviceInfoProvider
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object DeviceInfoProviderDefinition : Function2<Scope, DefinitionParameters, DeviceInfoProvider> {
    override fun invoke(scope: Scope, params: DefinitionParameters): DeviceInfoProvider = DeviceInfoProvider(scope.androidContext())
}
