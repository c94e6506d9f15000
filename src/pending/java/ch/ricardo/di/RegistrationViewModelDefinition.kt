package ch.ricardo.di

import ch.ricardo.data.login.AuthInteractor
import app.core.ui.registration.RegistrationViewModel
import session.UserSessionManager
import preferences.PreferencesManager
import analytics2.AnalyticsManager
import app.core.data.config.ConfigRepository
import e1.b.b.i.a_2
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * The "main" dispatcher is the only qualified lookup; parameters is ignored.
 */
object RegistrationViewModelDefinition : (Scope, a_2) -> RegistrationViewModel{
    /**
     * Arguments are positional and must stay in RegistrationViewModel constructor order.
     */
    override fun invoke(scope: Scope, parameters: a_2) = RegistrationViewModel(
        scope.get<CoroutineDispatcher>(named("main")),
        scope.get<AuthInteractor>(),
        scope.get<UserSessionManager>(),
        scope.get<PreferencesManager>(),
        scope.get<AnalyticsManager>(),
        scope.get<ConfigRepository>()
    )
}
