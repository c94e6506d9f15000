package app.wiring

import condition2.ConditionMapper
import condition2.LanbeRelMapperImpl
import kotlin.jvm.internal.Reflection

/**
 * Needs the ConditionMapper interface resolved from the container.
 */
internal class LanbeRelMapperFactoryDefinition : Function2<ni0.a_2,ki0.a_2,LanbeRelMapperImpl> {
    override fun invoke(p1: ni0.a_2, p2: ki0.a_2): LanbeRelMapperImpl {
        // The injected ConditionMapper is not built here.
        return LanbeRelMapperImpl(p1.b(null,null,Reflection.getOrCreateKotlinClass(ConditionMapper::class.java)) as ConditionMapper)
    }
}
