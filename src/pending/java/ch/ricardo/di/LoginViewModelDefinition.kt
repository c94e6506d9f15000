/*
 * Builds a LoginViewModel for Koin from the "main" dispatcher, the UserSessionManager and the
 * AnalyticsManager in the given scope.
 */
package ch.ricardo.di

import b4.LoginViewModel
import org.koin.core.parameter.ParametersHolder
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import session.UserSessionManager
import v5.AnalyticsManager

object LoginViewModelDefinition : (Scope, ParametersHolder) -> LoginViewModel {
    /**
     * Lookups run only when Koin calls this function, so a missing definition fails here, at view
     * model creation.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): LoginViewModel =
        LoginViewModel(
            mainDispatcher = scope.get<CoroutineDispatcher>(named("main")),
            userSessionManager = scope.get<UserSessionManager>(),
            analyticsManager = scope.get<AnalyticsManager>(),
        )
}
