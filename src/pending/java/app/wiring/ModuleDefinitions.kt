/*
 * Keeps a definitions value computed once at object initialization and a nested Koin definition
 * that builds ListingFlowAnalytics from the scope's SwipeAnalyticsSink.
 */
package app.wiring

import app.delivery.DispatchFunction
import app.di2.DiModules
import app.environment.ModuleSetup
import app.selling.analytics.ListingFlowAnalytics
import kotlin.jvm.internal.Reflection
import modules.ModuleComparator
import analytics.events.SwipeAnalyticsSink

internal object ModuleDefinitions {
    @JvmField
    val definitions = ca0.d0_2.g0(ModuleSetup.buildModule(DispatchFunction(3))
        .build(DiModules.module), ModuleComparator)

    class ListingFlowAnalyticsFactoryDefinition : Function2<org.koin.core.scope.Scope,org.koin.core.parameter.ParametersHolder,ListingFlowAnalytics> {
        override fun invoke(p1: org.koin.core.scope.Scope, p2: org.koin.core.parameter.ParametersHolder): ListingFlowAnalytics {
            return ListingFlowAnalytics(p1.get(SwipeAnalyticsSink::class) as SwipeAnalyticsSink)
        }
    }
}
