/*
 * Builds a PushPreferenceViewModel for Koin from the "main" and "default" dispatchers and the
 * NotificationsRepository in the scope.
 */
package ch.ricardo.di

import e4.PushPreferenceViewModel
import org.koin.core.parameter.ParametersHolder
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import z2.NotificationsRepository

object PushPreferenceViewModelDefinition : (Scope, ParametersHolder) -> PushPreferenceViewModel {
    /**
     * The two dispatchers share one type, so only the named qualifiers keep mainDispatcher and
     * defaultDispatcher from receiving the same instance or swapped ones.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): PushPreferenceViewModel =
        PushPreferenceViewModel(
            mainDispatcher = scope.get<CoroutineDispatcher>(named("main")),
            defaultDispatcher = scope.get<CoroutineDispatcher>(named("default")),
            notificationsRepository = scope.get<NotificationsRepository>(),
        )
}
