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

    /**
     * Nested rather than inner, so it holds no reference to ModuleDefinitions.
     */
    class ListingFlowAnalyticsFactoryDefinition : Function2<ni0.a_2,ki0.a_2,ListingFlowAnalytics> {
        override fun invoke(p1: ni0.a_2, p2: ki0.a_2): ListingFlowAnalytics {
            return ListingFlowAnalytics(p1.b(null,null,Reflection.getOrCreateKotlinClass(SwipeAnalyticsSink::class.java)) as SwipeAnalyticsSink)
        }
    }
}
