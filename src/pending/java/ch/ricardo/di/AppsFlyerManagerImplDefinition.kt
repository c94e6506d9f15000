/*
 * Builds AppsFlyerManagerImpl from the Koin Android context, and registers it under the
 * implementation class itself, as declared by the return type.
 */
package ch.ricardo.di

import ch.ricardo.util.managers.AppsFlyerManagerImpl
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object AppsFlyerManagerImplDefinition : Function2<Scope, DefinitionParameters, AppsFlyerManagerImpl> {
    override fun invoke(scope: Scope, params: DefinitionParameters): AppsFlyerManagerImpl = AppsFlyerManagerImpl(scope.androidContext())
}
