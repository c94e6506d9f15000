package ch.ricardo.di

import c4.EmailPreferenceViewModel
import fn.a_2
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import z2.NotificationsRepository

object EmailPreferenceViewModelDefinition : (Scope, a_2) -> EmailPreferenceViewModel {
    /**
     * This uses the same three bindings as the push preference definition. A missing
     * NotificationsRepository or either named dispatcher stops creation with an exception.
     */
    override fun invoke(scope: Scope, params: a_2): EmailPreferenceViewModel =
        EmailPreferenceViewModel(
            mainDispatcher = scope.get<CoroutineDispatcher>(named("main")),
            defaultDispatcher = scope.get<CoroutineDispatcher>(named("default")),
            notificationsRepository = scope.get<NotificationsRepository>(),
        )
}
