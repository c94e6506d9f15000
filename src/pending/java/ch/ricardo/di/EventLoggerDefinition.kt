/*
 * Koin definition that builds a new EventLogger on each invoke, reading nothing from the scope or
 * the definition parameters.
 */
package ch.ricardo.di

import app.common.analytics.events.EventLogger
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object EventLoggerDefinition : (Scope, DefinitionParameters) -> EventLogger {
    override operator fun invoke(scope: Scope, it: DefinitionParameters): EventLogger =
        EventLogger()
}
