package app.wiring

import app.listing.DefaultTimingConfigFactory
import java.time.Clock
import kotlin.jvm.internal.Reflection

/**
 * The factory's Clock is resolved rather than created here.
 */
internal class TimingConfigFactoryScopedDefinition : Function2<ni0.a_2,ki0.a_2,DefaultTimingConfigFactory> {
    override fun invoke(p1: ni0.a_2, p2: ki0.a_2): DefaultTimingConfigFactory {
        // Its time readings come from whichever Clock is registered.
        return DefaultTimingConfigFactory(p1.b(null,null,Reflection.getOrCreateKotlinClass(Clock::class.java)) as Clock)
    }
}
