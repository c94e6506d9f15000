package ch.ricardo.di

import app.core.ui.account.settings.SettingsViewModel
import session.UserSessionManager
import analytics2.AnalyticsManager
import e1.b.b.i.a_2
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Resolves the "main" dispatcher and two services; parameters is unused.
 */
object SettingsViewModelDefinition : (Scope, a_2) -> SettingsViewModel {
    /**
     * Argument order must match the SettingsViewModel constructor.
     */
    override fun invoke(scope: Scope, parameters: a_2) = SettingsViewModel(
        scope.get<CoroutineDispatcher>(named("main")),
        scope.get<UserSessionManager>(),
        scope.get<AnalyticsManager>()
    )
}
