/*
 * Builds a DefaultTimingConfigFactory for Koin from the java.time.Clock registered in the scope,
 * creating a new instance on each invocation.
 */
package app.wiring

import app.listing.DefaultTimingConfigFactory
import java.time.Clock
import kotlin.jvm.internal.Reflection

internal class TimingConfigFactoryScopedDefinition : Function2<org.koin.core.scope.Scope,org.koin.core.parameter.ParametersHolder,DefaultTimingConfigFactory> {
    override fun invoke(p1: org.koin.core.scope.Scope, p2: org.koin.core.parameter.ParametersHolder): DefaultTimingConfigFactory {
        return DefaultTimingConfigFactory(p1.get(Clock::class) as Clock)
    }
}
