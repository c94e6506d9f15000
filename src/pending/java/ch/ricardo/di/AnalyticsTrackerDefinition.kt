/*
 * Creates an AnalyticsTracker from three dependencies, each resolved by its expected parameter
 * type, so all three must be registered in the graph.
 */
package ch.ricardo.di

import app.client.util.managers.AnalyticsTracker
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object AnalyticsTrackerDefinition : Function2<Scope, DefinitionParameters, AnalyticsTracker> {
    override fun invoke(scope: Scope, params: DefinitionParameters) =
        AnalyticsTracker(scope.get(), scope.get(), scope.get())
}
