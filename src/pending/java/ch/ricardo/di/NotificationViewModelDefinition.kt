package ch.ricardo.di

import app.core.ui.inbox.messages.notifications.NotificationViewModel
import analytics2.AnalyticsManager
import e1.b.b.i.a_2
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Resolves the "main" dispatcher and analytics in constructor order; parameters is unused.
 */
object NotificationViewModelDefinition : (Scope, a_2) -> NotificationViewModel {
    override fun invoke(scope: Scope, parameters: a_2) = NotificationViewModel(
        scope.get<CoroutineDispatcher>(named("main")),
        scope.get<AnalyticsManager>()
    )
}
