package app.wiring

import condition2.ConditionMapperImpl

/**
 * No dependencies; a new ConditionMapperImpl per invocation.
 */
internal class ConditionMapperFactoryDefinition : Function2<ni0.a_2,ki0.a_2,ConditionMapperImpl> {
    override fun invoke(p1: ni0.a_2, p2: ki0.a_2): ConditionMapperImpl {
        return ConditionMapperImpl()
    }
}
