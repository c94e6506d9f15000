/*
 * Builds an EmailPreferenceViewModel for Koin from the "main" and "default" dispatchers and the
 * NotificationsRepository found in the scope.
 */
package ch.ricardo.di

import c4.EmailPreferenceViewModel
import org.koin.core.parameter.ParametersHolder
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import z2.NotificationsRepository

object EmailPreferenceViewModelDefinition : (Scope, ParametersHolder) -> EmailPreferenceViewModel {
    /**
     * The push preference view model also takes NotificationsRepository, so both screens use
     * whatever instance the scope's definition yields.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): EmailPreferenceViewModel =
        EmailPreferenceViewModel(
            mainDispatcher = scope.get<CoroutineDispatcher>(named("main")),
            defaultDispatcher = scope.get<CoroutineDispatcher>(named("default")),
            notificationsRepository = scope.get<NotificationsRepository>(),
        )
}
