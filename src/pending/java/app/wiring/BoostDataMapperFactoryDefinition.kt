package app.wiring

import boost.data.BoostDataMapperImpl
import java.time.Clock
import kotlin.jvm.internal.Reflection

/**
 * The mapper gets the registered Clock, not a fresh system clock.
 */
internal class BoostDataMapperFactoryDefinition : Function2<ni0.a_2,ki0.a_2,BoostDataMapperImpl> {
    override fun invoke(p1: ni0.a_2, p2: ki0.a_2): BoostDataMapperImpl {
        // Same Clock lookup as the boost local data source.
        return BoostDataMapperImpl(p1.b(null,null,Reflection.getOrCreateKotlinClass(Clock::class.java)) as Clock)
    }
}
