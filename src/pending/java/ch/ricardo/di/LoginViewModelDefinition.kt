package ch.ricardo.di

import b4.LoginViewModel
import fn.a_2
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import session.UserSessionManager
import v5.AnalyticsManager

/**
 * Only the "main" dispatcher is injected, unlike the preference screens, which also take
 * "default".
 */
object LoginViewModelDefinition : (Scope, a_2) -> LoginViewModel {
    override fun invoke(scope: Scope, params: a_2): LoginViewModel =
        LoginViewModel(
            mainDispatcher = scope.get<CoroutineDispatcher>(named("main")),
            userSessionManager = scope.get<UserSessionManager>(),
            analyticsManager = scope.get<AnalyticsManager>(),
        )
}
