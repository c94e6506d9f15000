/*
 * Constructs SettingsViewModel for Koin from the "main" dispatcher, the user session manager and
 * analytics resolved in the given scope.
 */
package ch.ricardo.di

import app.core.ui.account.settings.SettingsViewModel
import session.UserSessionManager
import analytics2.AnalyticsManager
import org.koin.core.parameter.ParametersHolder
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object SettingsViewModelDefinition : (Scope, ParametersHolder) -> SettingsViewModel {
    /**
     * Every dependency is fetched on each invocation, and this object caches none of them.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = SettingsViewModel(
        scope.get<CoroutineDispatcher>(named("main")),
        scope.get<UserSessionManager>(),
        scope.get<AnalyticsManager>()
    )
}
