package app.wiring

import boost.data.BoostLocalDataSourceImpl
import java.time.Clock
import kotlin.jvm.internal.Reflection

/**
 * Clock is resolved from the container for this local source.
 */
internal class BoostLocalDataSourceScopedDefinition : Function2<ni0.a_2,ki0.a_2,BoostLocalDataSourceImpl> {
    override fun invoke(p1: ni0.a_2, p2: ki0.a_2): BoostLocalDataSourceImpl {
        // Time-based behaviour follows the registered Clock.
        return BoostLocalDataSourceImpl(p1.b(null,null,Reflection.getOrCreateKotlinClass(Clock::class.java)) as Clock)
    }
}
