package ch.ricardo.di

import e4.PushPreferenceViewModel
import fn.a_2
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import z2.NotificationsRepository

object PushPreferenceViewModelDefinition : (Scope, a_2) -> PushPreferenceViewModel {
    /**
     * Both the "main" and "default" dispatchers are separate qualified bindings, and both must
     * exist or construction throws.
     */
    override fun invoke(scope: Scope, params: a_2): PushPreferenceViewModel =
        PushPreferenceViewModel(
            mainDispatcher = scope.get<CoroutineDispatcher>(named("main")),
            defaultDispatcher = scope.get<CoroutineDispatcher>(named("default")),
            notificationsRepository = scope.get<NotificationsRepository>(),
        )
}
