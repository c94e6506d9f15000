/*
 * Creates a NotificationBadgeManager with no arguments; nothing is read from the scope, so this
 * definition depends on nothing else in the graph.
 */
package ch.ricardo.di

import ch.ricardo.shared.notifications.NotificationBadgeManager
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object NotificationBadgeManagerDefinition : Function2<Scope, DefinitionParameters, NotificationBadgeManager> {
    override fun invoke(scope: Scope, params: DefinitionParameters): NotificationBadgeManager = NotificationBadgeManager()
}
