/*
 * Constructs a new RicardoNotificationManager from the Koin Android context, which must have been
 * supplied when the Koin application was started.
 */
package ch.ricardo.di

import ch.ricardo.shared.notifications.RicardoNotificationManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object RicardoNotificationManagerDefinition : Function2<Scope, DefinitionParameters, RicardoNotificationManager> {
    override fun invoke(scope: Scope, params: DefinitionParameters) = RicardoNotificationManager(scope.androidContext())
}
